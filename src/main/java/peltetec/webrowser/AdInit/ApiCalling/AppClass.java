/*
 * Runs once at process start as the Android Application subclass and fills the static fields of
 * FilesVariableData from three calls to a remote service, plus a fourth call made only on first
 * launch. onCreate queues every request at once. Each request builds its own Retrofit client on
 * FilesVariableData.BASE_URL, using the scalars converter so the response body arrives as a raw
 * String. The replies are parsed with org.json: one reply sets the ad configuration and then
 * starts either the Google Mobile Ads SDK or the Meta Audience Network SDK, one fills the app list
 * in FilesVariableData.models, and one fills the slider list in FilesVariableData.imageModels. The
 * ad SDKs are not started until that configuration reply has been parsed, and they are never
 * started if it fails.
 */
package peltetec.webrowser.AdInit.ApiCalling;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import peltetec.webrowser.AdInit.ImageModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppClass extends Application {

    private static AppClass mInstance;
    public static int width;
    private static AppOpenManager appOpenManager;

    public static final String mypreference = "myprefadmob";

    /**
     * Set in onCreate from this Application, so it holds the application context for the life of
     * the process. It stays null until onCreate runs.
     */
    private static Context context;

    /**
     * Key in the SharedPreferences file named after the package (not the "myprefadmob" file). It
     * marks that the first-launch work has already happened.
     */
    private static final String INSTALL_PREF = "new_install";

    /**
     * Returns null if called before onCreate has assigned the field, for example from a
     * ContentProvider, which Android creates before Application.onCreate.
     */
    public static Context getContext() {
        return context;
    }

    // Returns whether the install was already recorded, and records it if not.
    public static boolean checkNewInstall(Context context) {

        // The preferences file is named after the package, so every caller that passes a Context
        // from this app reads and writes the same flag.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        // A missing key reads as false, so a fresh install or cleared app data counts as not yet
        // recorded.
        boolean isIntalled = prefs.getBoolean(INSTALL_PREF, false);
        if (!isIntalled) {
            SharedPreferences.Editor editor = prefs.edit();
            // commit() writes to disk synchronously, so the flag is stored before this method
            // returns. On the first launch the method returns false and writes true, and on every
            // later launch it returns true.
            editor.putBoolean(INSTALL_PREF, true).commit();
        }
        // Returns the value read before the write. The caller therefore sees false exactly once
        // per install or data wipe.
        return isIntalled;
    }

    @Override
    public void onCreate() {
        // The static context is assigned before any request is queued, so code that calls
        // getContext() during the async callbacks gets a non-null value.
        super.onCreate();
        context = this;
        MultiDex.install(this);
        // All requests are only queued here. Their callbacks can run in any order, so code
        // elsewhere cannot assume the ad fields, models or imageModels are filled when an activity
        // first starts.
        getResponsead();
        getResponse();
        getslider();
        // The negation makes dwdcount run only on the launch where checkNewInstall returns false,
        // which is the first launch after install or after app data is cleared.
        if (!checkNewInstall(this)) {
            dwdcount();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so MultiDex is installed here before any class
        // from a secondary dex is needed. The call in onCreate repeats it on the same Application.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Sends the package name to the postdwn endpoint once per install, as gated in onCreate. The
     * reply body is only logged and nothing is stored, so this call has no effect on app state.
     */
    private void dwdcount() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        CallUrls service = retrofit.create(CallUrls.class);

        // postdwn takes the package name only, so the server can tell which app sent the request.
        Call<String> call = service.postdwn(getPackageName());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // The body is logged before the success check, so a non-2xx reply logs "null":
                // Retrofit leaves body() empty for error responses and puts the content in
                // errorBody().
                Log.i("Respone Download", String.valueOf(response.body()));
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body() != null) {
                    Log.i("onSuccess", response.body());
                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }


            // Network and conversion failures are ignored without logging, and the call is never
            // retried.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });


    }

    /**
     * Fetches the slider entries and appends one ImageModel per entry to the shared
     * FilesVariableData.imageModels list. Nothing clears that list first, so it only starts empty
     * if the list is empty when this runs.
     */
    private void getslider() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        CallUrls service = retrofit.create(CallUrls.class);

        Call<String> call = service.getslider();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                Log.i("Respone Download", String.valueOf(response.body()));
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body() != null) {

                    try {
                        // The reply is expected to be one JSON object whose keys are the decimal
                        // strings "0", "1", …, each mapping to an object with "ad_image" and
                        // "ad_link".
                        JSONObject jsonObject = new JSONObject(response.body());

                        // The loop uses the key count as its bound and looks up keys by index. For
                        // example, with keys "0", "1", "2" the length is 3, so indices 0 to 2 are
                        // read. With keys "0" and "2" the length is 2, so "1" fails and "2" is
                        // never visited.
                        for (int index = 0; index < jsonObject.length(); index++) {

                            // The inner catch confines a bad or missing entry to that index, and
                            // the loop moves on to the next key.
                            try {
                                ImageModel data = new ImageModel();
                                data.setImage(jsonObject.getJSONObject(String.valueOf(index)).getString("ad_image"));
                                data.setLink(jsonObject.getJSONObject(String.valueOf(index)).getString("ad_link"));
                                // The model is appended only after both strings were read. An
                                // entry without "ad_image" or "ad_link" therefore adds nothing,
                                // rather than adding a half-filled ImageModel.
                                FilesVariableData.imageModels.add(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    } catch (JSONException e) {
                        // This outer catch is reached only when the body itself is not a JSON
                        // object. In that case no slider entries are added.
                        e.printStackTrace();
                    }

                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });


    }

    /**
     * Parses the ad-configuration reply, copies the entry for this package into the static fields
     * of FilesVariableData, and then starts one ad SDK based on Ad_Mode. It is called from the
     * main-thread Retrofit callback, so SDK initialization also begins on the main thread.
     */
    private void responsedata(String data) {


        try {
            JSONObject object = new JSONObject(data);
            // The body must be an object holding an array under "array". If the key is missing,
            // the method throws straight to the catch, which skips both the field assignments and
            // the SDK startup.
            JSONArray jsonArray = object.getJSONArray("array");


            // Every array entry is checked against this app's package name. If several entries
            // match, the assignments run for each one, and the last match leaves its values in the
            // fields.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // getString throws when an entry has no "PackageName", and that ends the whole
                // loop through the catch below. A later entry for this package is then never
                // reached.
                if (jsonObject.getString("PackageName").equals(getPackageName())) {
                    Log.e("ddd", "dddd");
                    // These assignments run one after another inside the same try block. A missing
                    // key or a non-boolean value part-way through throws, which leaves the fields
                    // above it updated, the fields below it at their old values, and no ad SDK
                    // started.
                    FilesVariableData.App_id = jsonObject.getString("App_id");
                    FilesVariableData.ad_open = jsonObject.getString("ad_open");
                    FilesVariableData.Ad_Banner_id = jsonObject.getString("Ad_Banner_id");
                    FilesVariableData.Ad_Inter_id = jsonObject.getString("Ad_Inter_id");
                    // org.json getBoolean accepts a JSON boolean or the strings "true" and "false"
                    // in any case. Any other value throws a JSONException.
                    FilesVariableData.is_Inter = jsonObject.getBoolean("is_Inter");
                    FilesVariableData.Ad_Native_id = jsonObject.getString("Ad_Native_id");
                    FilesVariableData.Ad_Status = jsonObject.getString("Ad_Status");
                    FilesVariableData.Ad_Mode = jsonObject.getString("Ad_Mode");
                    FilesVariableData.PrivacyPolicy = jsonObject.getString("PrivacyPolicy");
                    FilesVariableData.More_Apps = jsonObject.getString("More_Apps");
                    FilesVariableData.quera_link = jsonObject.getString("qureka_link");
                    FilesVariableData.game_zop = jsonObject.getString("gamezop");
                    FilesVariableData.qureka_visible = jsonObject.getBoolean("qureka_visible");
                    FilesVariableData.splash_is_Inter = jsonObject.getBoolean("splash_is_Inter");
                    FilesVariableData.ad_mode_splash = jsonObject.getString("ad_mode_splash");
                    FilesVariableData.splash_admob_inter_id = jsonObject.getString("splash_admob_inter_id");
                    FilesVariableData.splash_facebook_inter_id = jsonObject.getString("splash_facebook_inter_id");
                    FilesVariableData.start_is_Inter = jsonObject.getBoolean("start_is_Inter");
                    FilesVariableData.ad_mode_start = jsonObject.getString("ad_mode_start");
                    FilesVariableData.start_admob_inter_id = jsonObject.getString("start_admob_inter_id");
                    FilesVariableData.start_facebook_inter_id = jsonObject.getString("start_facebook_inter_id");
                    FilesVariableData.second_page_is_Inter = jsonObject.getBoolean("second_page_is_Inter");
                    FilesVariableData.ad_mode_second_page = jsonObject.getString("ad_mode_second_page");
                    FilesVariableData.second_page_admob_inter_id = jsonObject.getString("second_page_admob_inter_id");
                    FilesVariableData.second_page_facebook_inter_id = jsonObject.getString("second_page_facebook_inter_id");
                    FilesVariableData.Download_Info_is_Inter = jsonObject.getBoolean("Download_Info_is_Inter");
                    FilesVariableData.ad_mode_Download_Info = jsonObject.getString("ad_mode_Download_Info");
                    FilesVariableData.Download_Info_admob_inter_id = jsonObject.getString("Download_Info_admob_inter_id");
                    FilesVariableData.Download_Info_facebook_inter_id = jsonObject.getString("Download_Info_facebook_inter_id");
                    FilesVariableData.ads_layout_is_Inter = jsonObject.getBoolean("ads_layout_is_Inter");
                    FilesVariableData.ad_mode_ads_layout = jsonObject.getString("ad_mode_ads_layout");
                    FilesVariableData.ads_layout_admob_inter_id = jsonObject.getString("ads_layout_admob_inter_id");
                    FilesVariableData.ads_layout_facebook_inter_id = jsonObject.getString("ads_layout_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout1_is_Inter = jsonObject.getBoolean("homeDaynamicLayout1_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout1 = jsonObject.getString("ad_mode_homeDaynamicLayout1");
                    FilesVariableData.homeDaynamicLayout1_admob_inter_id = jsonObject.getString("homeDaynamicLayout1_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout1_facebook_inter_id = jsonObject.getString("homeDaynamicLayout1_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout2_is_Inter = jsonObject.getBoolean("homeDaynamicLayout2_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout2 = jsonObject.getString("ad_mode_homeDaynamicLayout2");
                    FilesVariableData.homeDaynamicLayout2_admob_inter_id = jsonObject.getString("homeDaynamicLayout2_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout2_facebook_inter_id = jsonObject.getString("homeDaynamicLayout2_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout3_is_Inter = jsonObject.getBoolean("homeDaynamicLayout3_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout3 = jsonObject.getString("ad_mode_homeDaynamicLayout3");
                    FilesVariableData.homeDaynamicLayout3_admob_inter_id = jsonObject.getString("homeDaynamicLayout3_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout3_facebook_inter_id = jsonObject.getString("homeDaynamicLayout3_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout4_is_Inter = jsonObject.getBoolean("homeDaynamicLayout4_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout4 = jsonObject.getString("ad_mode_homeDaynamicLayout4");
                    FilesVariableData.homeDaynamicLayout4_admob_inter_id = jsonObject.getString("homeDaynamicLayout4_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout4_facebook_inter_id = jsonObject.getString("homeDaynamicLayout4_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout6_is_Inter = jsonObject.getBoolean("homeDaynamicLayout6_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout6 = jsonObject.getString("ad_mode_homeDaynamicLayout6");
                    FilesVariableData.homeDaynamicLayout6_admob_inter_id = jsonObject.getString("homeDaynamicLayout6_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout6_facebook_inter_id = jsonObject.getString("homeDaynamicLayout6_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout7_is_Inter = jsonObject.getBoolean("homeDaynamicLayout7_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout7 = jsonObject.getString("ad_mode_homeDaynamicLayout7");
                    FilesVariableData.homeDaynamicLayout7_admob_inter_id = jsonObject.getString("homeDaynamicLayout7_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout7_facebook_inter_id = jsonObject.getString("homeDaynamicLayout7_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout9_is_Inter = jsonObject.getBoolean("homeDaynamicLayout9_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout9 = jsonObject.getString("ad_mode_homeDaynamicLayout9");
                    FilesVariableData.homeDaynamicLayout9_admob_inter_id = jsonObject.getString("homeDaynamicLayout9_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout9_facebook_inter_id = jsonObject.getString("homeDaynamicLayout9_facebook_inter_id");
                    FilesVariableData.homeDaynamicLayout10_is_Inter = jsonObject.getBoolean("homeDaynamicLayout10_is_Inter");
                    FilesVariableData.ad_mode_homeDaynamicLayout10 = jsonObject.getString("ad_mode_homeDaynamicLayout10");
                    FilesVariableData.homeDaynamicLayout10_admob_inter_id = jsonObject.getString("homeDaynamicLayout10_admob_inter_id");
                    FilesVariableData.homeDaynamicLayout10_facebook_inter_id = jsonObject.getString("homeDaynamicLayout10_facebook_inter_id");
                    FilesVariableData.Favourites_is_Inter = jsonObject.getBoolean("Favourites_is_Inter");
                    FilesVariableData.ad_mode_Favourites = jsonObject.getString("ad_mode_Favourites");
                    FilesVariableData.Favourites_admob_inter_id = jsonObject.getString("Favourites_admob_inter_id");
                    FilesVariableData.Favourites_facebook_inter_id = jsonObject.getString("Favourites_facebook_inter_id");
                    FilesVariableData.TopCat_is_Inter = jsonObject.getBoolean("TopCat_is_Inter");
                    FilesVariableData.ad_mode_TopCat = jsonObject.getString("ad_mode_TopCat");
                    FilesVariableData.TopCat_admob_inter_id = jsonObject.getString("TopCat_admob_inter_id");
                    FilesVariableData.TopCat_facebook_inter_id = jsonObject.getString("TopCat_facebook_inter_id");
                    FilesVariableData.clear_history_is_Inter = jsonObject.getBoolean("clear_history_is_Inter");
                    FilesVariableData.ad_mode_clear_history = jsonObject.getString("ad_mode_clear_history");
                    FilesVariableData.clear_history_admob_inter_id = jsonObject.getString("clear_history_admob_inter_id");
                    FilesVariableData.clear_history_facebook_inter_id = jsonObject.getString("clear_history_facebook_inter_id");
                    FilesVariableData.clear_bookmarks_is_Inter = jsonObject.getBoolean("clear_bookmarks_is_Inter");
                    FilesVariableData.ad_mode_clear_bookmarks = jsonObject.getString("ad_mode_clear_bookmarks");
                    FilesVariableData.clear_bookmarks_admob_inter_id = jsonObject.getString("clear_bookmarks_admob_inter_id");
                    FilesVariableData.clear_bookmarks_facebook_inter_id = jsonObject.getString("clear_bookmarks_facebook_inter_id");
                    FilesVariableData.clear_cache_is_Inter = jsonObject.getBoolean("clear_cache_is_Inter");
                    FilesVariableData.ad_mode_clear_cache = jsonObject.getString("ad_mode_clear_cache");
                    FilesVariableData.clear_cache_admob_inter_id = jsonObject.getString("clear_cache_admob_inter_id");
                    FilesVariableData.clear_cache_facebook_inter_id = jsonObject.getString("clear_cache_facebook_inter_id");
                    FilesVariableData.clear_cookies_is_Inter = jsonObject.getBoolean("clear_cookies_is_Inter");
                    FilesVariableData.ad_mode_clear_cookies = jsonObject.getString("ad_mode_clear_cookies");
                    FilesVariableData.clear_cookies_admob_inter_id = jsonObject.getString("clear_cookies_admob_inter_id");
                    FilesVariableData.clear_cookies_facebook_inter_id = jsonObject.getString("clear_cookies_facebook_inter_id");
                    FilesVariableData.save_image_is_Inter = jsonObject.getBoolean("save_image_is_Inter");
                    FilesVariableData.ad_mode_save_image = jsonObject.getString("ad_mode_save_image");
                    FilesVariableData.save_image_admob_inter_id = jsonObject.getString("save_image_admob_inter_id");
                    FilesVariableData.save_image_facebook_inter_id = jsonObject.getString("save_image_facebook_inter_id");
                    FilesVariableData.share_image_is_Inter = jsonObject.getBoolean("share_image_is_Inter");
                    FilesVariableData.ad_mode_share_image = jsonObject.getString("ad_mode_share_image");
                    FilesVariableData.share_image_admob_inter_id = jsonObject.getString("share_image_admob_inter_id");
                    FilesVariableData.share_image_facebook_inter_id = jsonObject.getString("share_image_facebook_inter_id");
                    FilesVariableData.bottom_menu_myvideos_is_Inter = jsonObject.getBoolean("bottom_menu_myvideos_is_Inter");
                    FilesVariableData.ad_mode_bottom_menu_myvideos = jsonObject.getString("ad_mode_bottom_menu_myvideos");
                    FilesVariableData.bottom_menu_myvideos_admob_inter_id = jsonObject.getString("bottom_menu_myvideos_admob_inter_id");
                    FilesVariableData.bottom_menu_myvideos_facebook_inter_id = jsonObject.getString("bottom_menu_myvideos_facebook_inter_id");
                    FilesVariableData.bottom_menu_Bookmarks_is_Inter = jsonObject.getBoolean("bottom_menu_Bookmarks_is_Inter");
                    FilesVariableData.ad_mode_bottom_menu_Bookmarks = jsonObject.getString("ad_mode_bottom_menu_Bookmarks");
                    FilesVariableData.bottom_menu_Bookmarks_admob_inter_id = jsonObject.getString("bottom_menu_Bookmarks_admob_inter_id");
                    FilesVariableData.bottom_menu_Bookmarks_facebook_inter_id = jsonObject.getString("bottom_menu_Bookmarks_facebook_inter_id");
                    FilesVariableData.bottom_menu_Cleardata_is_Inter = jsonObject.getBoolean("bottom_menu_Cleardata_is_Inter");
                    FilesVariableData.ad_mode_bottom_menu_Cleardata = jsonObject.getString("ad_mode_bottom_menu_Cleardata");
                    FilesVariableData.bottom_menu_Cleardata_admob_inter_id = jsonObject.getString("bottom_menu_Cleardata_admob_inter_id");
                    FilesVariableData.bottom_menu_Cleardata_facebook_inter_id = jsonObject.getString("bottom_menu_Cleardata_facebook_inter_id");
                    FilesVariableData.bottom_menu_NightMode_is_Inter = jsonObject.getBoolean("bottom_menu_NightMode_is_Inter");
                    FilesVariableData.ad_mode_bottom_menu_NightMode = jsonObject.getString("ad_mode_bottom_menu_NightMode");
                    FilesVariableData.bottom_menu_NightMode_admob_inter_id = jsonObject.getString("bottom_menu_NightMode_admob_inter_id");
                    FilesVariableData.bottom_menu_NightMode_facebook_inter_id = jsonObject.getString("bottom_menu_NightMode_facebook_inter_id");
                    FilesVariableData.exit_is_Inter = jsonObject.getBoolean("exit_is_Inter");
                    FilesVariableData.ad_mode_exit = jsonObject.getString("ad_mode_exit");
                    FilesVariableData.exit_admob_inter_id = jsonObject.getString("exit_admob_inter_id");
                    FilesVariableData.exit_facebook_inter_id = jsonObject.getString("exit_facebook_inter_id");
                    FilesVariableData.start_native_display = jsonObject.getBoolean("start_native_display");
                    FilesVariableData.ad_mode_native_start = jsonObject.getString("ad_mode_native_start");
                    FilesVariableData.start_admob_native_id = jsonObject.getString("start_admob_native_id");
                    FilesVariableData.start_facebook_native_id = jsonObject.getString("start_facebook_native_id");
                    FilesVariableData.MainActivity_native_display = jsonObject.getBoolean("MainActivity_native_display");
                    FilesVariableData.ad_mode_native_MainActivity = jsonObject.getString("ad_mode_native_MainActivity");
                    FilesVariableData.MainActivity_admob_native_id = jsonObject.getString("MainActivity_admob_native_id");
                    FilesVariableData.MainActivity_facebook_native_id = jsonObject.getString("MainActivity_facebook_native_id");
                    FilesVariableData.Exit_native_display = jsonObject.getBoolean("Exit_native_display");
                    FilesVariableData.ad_mode_native_Exit = jsonObject.getString("ad_mode_native_Exit");
                    FilesVariableData.Exit_admob_native_id = jsonObject.getString("Exit_admob_native_id");
                    FilesVariableData.Exit_facebook_native_id = jsonObject.getString("Exit_facebook_native_id");
                    FilesVariableData.Main_Activity_banner_display = jsonObject.getBoolean("Main_Activity_banner_display");
                    FilesVariableData.ad_mode_banner_Main_Activity = jsonObject.getString("ad_mode_banner_Main_Activity");
                    FilesVariableData.Main_Activity_admob_baneer_id = jsonObject.getString("Main_Activity_admob_baneer_id");
                    FilesVariableData.Main_Activity_facebook_banner_id = jsonObject.getString("Main_Activity_facebook_banner_id");
                    FilesVariableData.My_Videos_banner_display = jsonObject.getBoolean("My_Videos_banner_display");
                    FilesVariableData.ad_mode_banner_My_Videos = jsonObject.getString("ad_mode_banner_My_Videos");
                    FilesVariableData.My_Videos_admob_baneer_id = jsonObject.getString("My_Videos_admob_baneer_id");
                    FilesVariableData.My_Videos_facebook_banner_id = jsonObject.getString("My_Videos_facebook_banner_id");
                    FilesVariableData.Download_Info_banner_display = jsonObject.getBoolean("Download_Info_banner_display");
                    FilesVariableData.ad_mode_banner_Download_Info = jsonObject.getString("ad_mode_banner_Download_Info");
                    FilesVariableData.Download_Info_admob_baneer_id = jsonObject.getString("Download_Info_admob_baneer_id");
                    FilesVariableData.Download_Info_facebook_banner_id = jsonObject.getString("Download_Info_facebook_banner_id");
                    FilesVariableData.MultiGroup_Info_banner_display = jsonObject.getBoolean("MultiGroup_Info_banner_display");
                    FilesVariableData.ad_mode_banner_MultiGroup_Info = jsonObject.getString("ad_mode_banner_MultiGroup_Info");
                    FilesVariableData.MultiGroup_Info_admob_baneer_id = jsonObject.getString("MultiGroup_Info_admob_baneer_id");
                    FilesVariableData.MultiGroup_Info_facebook_banner_id = jsonObject.getString("MultiGroup_Info_facebook_banner_id");
                }

            }


            // If no entry matched the package, no field was assigned, so this choice depends on
            // whatever Ad_Mode already held. The match is case-insensitive: "AdMob" selects Google
            // Mobile Ads, and every other string, including an empty one, selects Audience
            // Network.
            if (FilesVariableData.Ad_Mode.equalsIgnoreCase("admob")) {

                // The completion listener is empty, so nothing waits for initialization to finish
                // before the app open manager is created on the next line.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                // The AppOpenManager is created only in AdMob mode and only after a configuration
                // reply has been parsed. It is kept in a static field so it stays referenced after
                // this method returns.
                appOpenManager = new AppOpenManager(this);
            } else {
                // In non-AdMob mode no AppOpenManager is created, so appOpenManager stays null for
                // the process.
                AudienceNetworkAds.initialize(this);
            }

        } catch (JSONException e) {
            // Any JSON error is only printed. Both ad SDKs then stay uninitialized for this
            // process, because nothing calls responsedata again.
            e.printStackTrace();
        }

    }

    /**
     * Turns the app-list reply into icDatas entries and appends them to the shared
     * FilesVariableData.models list, in key order.
     */
    private void getadapterresponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            // Indexing starts at 1, so key "0" is never read, and the loop bound is the total key
            // count. For example, with keys "0" to "3" the length is 4, so i runs 1 to 3 and reads
            // "1", "2" and "3".
            for (int i = 1; i < jsonObject.length(); i++) {
                // A missing key, or a missing "tapp_name", "tapp_icon" or "tapp_package", throws
                // out of the loop. The entries added before that point stay in models and the rest
                // are skipped.
                JSONObject obj = jsonObject.getJSONObject(String.valueOf(i));

                String title = obj.getString("tapp_name");
                String icon = obj.getString("tapp_icon");
                String packagee = obj.getString("tapp_package");
                Log.e("Respo", title);


                icDatas app = new icDatas();
                app.setApp_icon(icon);
                app.setApp_name(title);
                app.setPackage_name(packagee);
                // The list is only appended to, never cleared, so a second parse of the same reply
                // would add duplicates.
                FilesVariableData.models.add(app);


            }


        } catch (
                JSONException e) {
            // A parse error only prints the stack trace, and any entries added before it are kept.
            e.printStackTrace();
        }
    }


    /**
     * Requests the app list for this package and passes a successful, non-null body to
     * getadapterresponse on the callback thread.
     */
    private void getResponse() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        CallUrls service = retrofit.create(CallUrls.class);

        // The second argument is a fixed literal sent with the package name to select which list
        // the server returns.
        Call<String> call = service.getdata(getPackageName(), "trads");

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                Log.i("Responsestringddd", String.valueOf(response.body()));
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body() != null) {
                    Log.i("onSuccess", response.body());
                    // Parsing runs in the Retrofit callback, which Retrofit delivers on the
                    // Android main thread by default, so models is filled from that thread.
                    getadapterresponse(response.body());
                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // String.valueOf turns a null message into "null", so the log call itself cannot
                // fail. The request is not retried.
                Log.e("WEEE", String.valueOf(t.getMessage()));
            }
        });


    }

    /**
     * Requests the ad configuration for this package. It is the only path into responsedata, and
     * so the only place where the ad SDKs get started.
     */
    private void getResponsead() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FilesVariableData.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        CallUrls service = retrofit.create(CallUrls.class);

        // The package name selects the configuration. responsedata then picks the matching entry
        // out of the returned array.
        Call<String> call = service.getad(getPackageName());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {

                // A non-2xx reply returns here silently, which leaves the configuration fields at
                // their defaults and starts no ad SDK.
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body() != null) {
                    Log.i("onSuccess", response.body());
                    // responsedata runs on the callback thread, so the FilesVariableData fields
                    // and SDK startup change only after this reply arrives, which can be after
                    // activities have already opened.
                    responsedata(response.body());
                } else {
                    Log.i("onEmptyResponse", "Returned empty response");
                }
            }


            // A failed request is neither logged nor retried, so a launch without a network
            // connection runs with no ad SDK initialized.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });


    }


}
