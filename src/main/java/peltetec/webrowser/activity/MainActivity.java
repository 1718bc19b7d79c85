/*
 * Runs the browser's main screen, where each open tab is an ActionBar tab backed by a
 * BrowserFragment, a row in the TAB table of RecordsDatabase and an entry in tabsArrayList, kept
 * at matching indices by onAddTab, removeTabFromList and getTabDataLists. Selecting a tab runs the
 * inner TabListener, which sets the static browserFrag and tabPosition, and almost every handler
 * below then works on that fragment, so a tab must be selected before menu, navigation or settings
 * actions run. onCreate wires the views, starts the network fetches (home apps, categories,
 * running text, offer dialog, native exit ad), rebuilds the tabs from the database and opens any
 * link carried by the launch intent. Incognito, full screen, desktop mode, reader mode and ad
 * blocking are stored as toggles in the private MyPrefrance preferences file, and onResume applies
 * results that other screens leave in static flags and preference values.
 */
package peltetec.webrowser.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import peltetec.webrowser.AdInit.ApiCalling.DesingAdmobTemplte;
import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.AdInit.ApiCalling.TemplateAds;
import peltetec.webrowser.AdInit.ApiCalling.icFullAd;
import peltetec.webrowser.AdInit.ApiCalling.icFullAdFacebook;
import peltetec.webrowser.Adapter.DownloadFileAdapter;
import peltetec.webrowser.Adapter.TabListRecyclerAdapter;
import peltetec.webrowser.Adapter.ViewPagerAdapter;
import peltetec.webrowser.CustomFile.ApiClient;
import peltetec.webrowser.CustomFile.MyBounceInterpolator;
import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Interface.ApiInterface;
import peltetec.webrowser.Model.AdsModelResult;
import peltetec.webrowser.Model.GetTopCatName;
import peltetec.webrowser.Model.GetTopCatagoryModel;
import peltetec.webrowser.Model.HistoryModel;
import peltetec.webrowser.Model.HomeFixedModel;
import peltetec.webrowser.Model.TabsModel;
import peltetec.webrowser.Model.TopCategory;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;
import peltetec.webrowser.fragment.BrowserFragment;
import peltetec.webrowser.fragment.CustomMenuFragment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements View.OnClickListener so that one onClick switch serves every bottom-bar, tab-list and
 * menu button registered at the end of onCreate.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    public LinearLayout custom_menu_bar;
    /**
     * Raised by the add-tab button just before onAddTab runs; this class only ever sets it to
     * true, and being static it is shared by every instance.
     */
    public static boolean isNewTab;
    public static boolean isNewsDataLoad;
    public ImageView addTabImg, deleteAllTabImg, incogonito_tablist,whatsappGroups,facebookGroups,
            homeOff,homeOn,goBackOff,goBackOn,goForwardOff,goForwardOn,menu_image;
    public ImageView adsImg;

    public LinearLayout addtabLLayout,bottom_bar;
    public LinearLayout tabCountLayout;
    /**
     * Holds one TabsModel per row of the TAB table, in table order; an index here must equal the
     * ActionBar tab index, because removal and selection use one position for both.
     */
    public ArrayList<TabsModel> tabsArrayList;
    public TabListRecyclerAdapter tabListRecyclerAdapter;
    public RecyclerView tabList_recycler;

    public  RecordsDatabase recordsDatabase;
    public TextView tabCountText;
    /**
     * Launch counter stored under makeStringReq; onCreate raises it by one, and makeStringReq uses
     * it to choose which offer, if any, to show (launches 3 and 4 versus launch 5 onward).
     */
    private int count;
    /**
     * tabPosition is the index of the tab that TabListener last selected; updatedTabPos is the
     * database id of the tab at the stored preferred index, resolved in onGetPrefTab.
     */
    public static int tabPosition, updatedTabPos;
    public RewardedVideoAd mRewardedVideoAd;
    public SharedPreferences sharedPreferences;
    /**
     * Preferred tab index, read back from the tabPosition preference by onGetPrefTab and used to
     * highlight the tab list row.
     */
    public int tabPos;
    public int prefrenceTabPosition;
    public  String shortCut;
    public  String intentString;
    public boolean isDesktopMode;
    public  boolean isReaderMode;
    public  boolean isAdsBlocked;
    public  boolean isAdsHide;
    public boolean isBackForwordClicked;
    public boolean isIncognito, isGridload, isDownload,isVideo, isInBackGround;
    /**
     * User agent that onDesktopViewClicked swaps in to ask sites for desktop layouts; setting the
     * agent back to null returns the WebView to its default.
     */
    public static final String newUserAgent = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
    public RelativeLayout dimRelativeLayout;
    public LinearLayout dimTabListBackground, premieum_feature_layout;
    /**
     * Index of the next offer entry, stored as dialogKey; it wraps to 0 once it reaches the length
     * of the fetched array.
     */
    private int countNo = 0;
    /**
     * Fragment of the current tab, assigned only in TabListener.onTabSelected; static so every
     * instance sees the same current tab, and null until the first tab is selected.
     */
    public static BrowserFragment browserFrag;
    public static ActionBar myBar;
    public SharedPreferences.Editor editor;
    private RequestQueue requestQueue;
    public CustomMenuFragment customMenuFragment;
    public static ArrayList<HistoryModel> historyLists;
    public String runningText,runningLink;
    /**
     * Share-tap counter saved under premieumFeature by the two share buttons; the field starts at
     * 0 when the activity is created.
     */
    private int share;
    public LinearLayout btn_menu,lowerLayout;
    /**
     * Armed by the first back press when exit ads are hidden; a second press within 2000 ms leaves
     * the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private Dialog dialogBanner;
    private ImageView imageView,cancelButton;
    private String notificationUrl;
    RelativeLayout adViewContainer;

    /**
     * Request code that onRequestPermissionsResult matches for the pair of storage permissions.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 65;
    public ArrayList<String> popupBlockArrayList;
    private FrameLayout mainFramelayout;
    private ViewPager menuViewPager;
    /**
     * 0 sends the next exit-level back press to the news tab callback; any higher value shows the
     * exit ad dialog instead.
     */
    public static int onBackCount;
    /**
     * Index into adsResultsList of the promoted link that the adsImg button opens.
     */
    private int adsPos;
    private int adsPosition;
    private ArrayList<AdsModelResult> adsResultsList;
    /**
     * Exit dialog holding the native ad; it stays null until refreshAd receives an ad, and while
     * it is null onBackPressed exits directly.
     */
    private AlertDialog adsAlertDialog;
    private View adsView;
    /**
     * Tells TabListener whether a fragment attached for the first time should slide in; set by
     * onAddTab and onAddTempTab.
     */
    private boolean isNewTabAnim;
    private RelativeLayout adContainerView,adContainerPlaylist;
    ShimmerFrameLayout main_act_banner;

    /**
     * Builds the screen in a set order: preferences and views first, then network fetches, then
     * tab mode and restoring tabs from the database, then links from the intent. onAddTab needs
     * the ActionBar in tab mode and the tab list already loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this ad mode the activity first launches quera_link as a Custom Tab on top of itself,
        // and only then builds its own UI.
        if(FilesVariableData.ad_mode_second_page.equalsIgnoreCase("qureka"))
        {
        // The SESSION extra, even with a null binder, is what marks the VIEW intent as a Custom
        // Tab request; the toolbar color and instant-app extras only style it.
        try {
            // Custom Tabs launch intent
            Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            customTabsIntent.putExtras(extras);
            customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            // The first try pins the intent to one browser package. If that launch throws, for
            // example because no activity matches, the catch repeats it without a package so any
            // handler can open the link.
            customTabsIntent.setPackage("com.android.chrome");
            customTabsIntent.setData(Uri.parse(FilesVariableData.quera_link));
            startActivity(customTabsIntent, extras);
        } catch(Exception e){
            e.printStackTrace();
            Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            customTabsIntent.putExtras(extras);
            customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            customTabsIntent.setData(Uri.parse(FilesVariableData.quera_link));
            startActivity(customTabsIntent, extras);

        }
        }

          // Coloring the status bar needs API 21. Translucency is cleared and system-bar drawing
          // is enabled, because setStatusBarColor has no effect without them.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.BLACK);
        }

        setContentView(R.layout.activity_main);
        // One Volley queue, shared by makeStringReq and getRunningText.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //Dialog Box
        dialogBanner = new Dialog(this, R.style.CustomDialog1);
        // The offer dialog is built once here; makeStringReq fills imageView and shows the dialog
        // only when a matching offer arrives.
        dialogBanner.setContentView(R.layout.dialog_layout);
        if(dialogBanner !=null) {
            imageView = dialogBanner.findViewById(R.id.home_image);
            cancelButton = dialogBanner.findViewById(R.id.cancelBtn);
        }

        recordsDatabase = new RecordsDatabase(this);
        tabsArrayList = new ArrayList<>();
        adsImg = findViewById(R.id.adsImg);
        addTabImg = findViewById(R.id.addTab);
        goBackOff = findViewById(R.id.goBackOff);
        goForwardOff = findViewById(R.id.goForwardOff);
        homeOff = findViewById(R.id.homeOff);
        incogonito_tablist = findViewById(R.id.incogonito_tablist);
        deleteAllTabImg = findViewById(R.id.deleteAllTabImg);
        goBackOn = findViewById(R.id.goBackOn);
        goForwardOn = findViewById(R.id.goForwardOn);
        homeOn = findViewById(R.id.homeOn);
        whatsappGroups = findViewById(R.id.whatsappGroups);
        facebookGroups = findViewById(R.id.facebookGroups);
        menu_image = findViewById(R.id.menuImg);

        tabList_recycler = findViewById(R.id.tabLists);
        addtabLLayout = findViewById(R.id.addtabLLayout);
        premieum_feature_layout = findViewById(R.id.premieum_feature_layout);
        btn_menu = findViewById(R.id.btn_menu);
        lowerLayout = findViewById(R.id.lowerLayout);
        bottom_bar = findViewById(R.id.bottom_bar);
        tabCountLayout = findViewById(R.id.tabCountLayout);
        custom_menu_bar = findViewById(R.id.custom_menu_bar);
        dimTabListBackground = findViewById(R.id.dimTabListBackground);
        dimRelativeLayout = findViewById(R.id.dimRelativeLayout);
        mainFramelayout = findViewById(R.id.mainFramelayout);
        tabCountText = findViewById(R.id.tabCountText);
        menuViewPager = findViewById(R.id.menuViewPager);
        // Both fields point at the same adViewContainer view, so the banner lands in the same view
        // that gets the border.
        adContainerView = findViewById(R.id.adViewContainer);
        adContainerPlaylist = findViewById(R.id.adViewContainer);
        main_act_banner=findViewById(R.id.main_act_banner);
        // Banner choice: one mode gets the adaptive banner, a second mode shows the shimmer
        // placeholder (tapping it opens quera_link), and every other mode value loads the second
        // network's banner with a black border.
        if(FilesVariableData.Main_Activity_banner_display) {
            if (FilesVariableData.ad_mode_banner_Main_Activity.equalsIgnoreCase("admob")) {
                DesingAdmobTemplte.creteadadaptiveBanner(this, adContainerPlaylist, FilesVariableData.Main_Activity_admob_baneer_id);
            }
            else if (FilesVariableData.ad_mode_banner_Main_Activity.equalsIgnoreCase("qureka")) {
                main_act_banner.setVisibility(View.VISIBLE);
            } else {
                adContainerView.setBackgroundResource(R.drawable.blackborder);
                TemplateAds.createFBLoadBanner(this, adContainerPlaylist, FilesVariableData.Main_Activity_facebook_banner_id);
            }
        }
        // A tap on the placeholder repeats the startup Custom Tab launch, including the fallback
        // without a package.
        main_act_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    customTabsIntent.putExtras(extras);
                    customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    customTabsIntent.setPackage("com.android.chrome");
                    customTabsIntent.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(customTabsIntent, extras);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    customTabsIntent.putExtras(extras);
                    customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    customTabsIntent.setData(Uri.parse(FilesVariableData.quera_link));
                    startActivity(customTabsIntent, extras);

                }
            }
        });

        //Shared Prefrence
        sharedPreferences = getSharedPreferences("MyPrefrance",Context.MODE_PRIVATE);
        // The ActionBar is hidden but still serves as the tab model: its tabs carry the
        // TabListener and BrowserFragment of each open page.
        myBar = getSupportActionBar();
        if (myBar != null) {
            myBar.hide();
        }

        // Starts fetching the home apps in the background; the callback refreshes a fragment only
        // if a tab has been selected by the time the response arrives.
        getOnFilterHomeApps();

        // The stored counter is 0 before the first launch, so it becomes 1 here, and count == 1
        // below marks the first launch.
        count = sharedPreferences.getInt("makeStringReq", 0);
        count++;
        editor = sharedPreferences.edit();
        editor.putInt("makeStringReq", count);
        editor.apply();

        // Read before refreshAd, so a user who ticked the box in the exit ad never loads that ad
        // again.
        isAdsHide = sharedPreferences.getBoolean("isAdsHide", false);

        //Internet Connection
        if (Utility.checkInternetConnection(this)) {
            // The news display flag is set only on the first launch, and only when that launch has
            // a connection.
            if(count == 1) {
                editor.putBoolean("isNewsDisplay", true);
                editor.apply();
            }
            // The three fetches run in parallel and nothing waits on them; each callback updates
            // the UI or files when it completes.
            getTopCategoryRecords(); //first in app launch all top category reords store in internal file
            makeStringReq();
            getRunningText();
            if(!isAdsHide)
                refreshAd();
        }

        historyLists = new ArrayList<>();
        getSupportFragmentManager().popBackStack();

        onToggleTabs();
        // Loads the TAB rows into tabsArrayList; getAddedTab then creates one ActionBar tab per
        // row, inserting a blank row first when the table is empty, so the list and the ActionBar
        // start aligned.
        getTabDataLists();
        getAddedTab();
        checkandupdateIncogonitoOnTab();

        // Restores the last preferred tab index and reader mode from preferences before the stored
        // tab is reselected below.
        if (sharedPreferences != null) {
            tabPos = sharedPreferences.getInt("tabPosition", 0);
            isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
            prefrenceTabPosition = tabPos;
        }

        // Reader mode puts a light yellow foreground over the whole frame; off, the foreground is
        // transparent.
        if (isReaderMode) {
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        } else {
           mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
        }

        // Swiping a tab row left or right closes that tab; drag directions are 0 and onMove
        // returns false, so rows cannot be reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                removeTabFromList(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(tabList_recycler);

        // The menu pager holds only the CustomMenuFragment built in getFragments, which also
        // stores it in customMenuFragment for the menu button.
        menuViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), getFragments()));

        // Reselects the stored tab. A stored index at or past the current tab count throws
        // IndexOutOfBoundsException, which is caught and logged, leaving the selection as it was
        // and updatedTabPos unchanged.
        if (tabPos >= 0) {
            try {
                myBar.getTabAt(tabPos).select();
                updatedTabPos = tabsArrayList.get(tabPos).getId();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // A launch link opens a new tab from any of three independent sources: the page_link
        // extra, the data URI, or the notification extras. An intent carrying two of them opens
        // two tabs.
        if (getIntent().getExtras() != null) {
            shortCut = getIntent().getExtras().getString("page_link");
            if (shortCut != null) {
                onAddTab(shortCut, true);
            }
        }

        intentString = getIntent().getDataString();
        if(intentString != null){
            onAddTab(intentString,true);
        }

        // Each extra is read with getString. Only the key IndianBrowser with the string value True
        // opens the URL stored under Browser; an extra that is not a string simply reads as null.
        if(getIntent().getExtras()!=null){
            for(String key: getIntent().getExtras().keySet()){
                String value=getIntent().getExtras().getString(key);
                if(value!=null && key.equals("IndianBrowser")&&value.equals("True")){
                    notificationUrl=getIntent().getExtras().getString("Browser");
                    if(notificationUrl !=null){
                        onAddTab(notificationUrl,true);
                    }

                }
            }
        }

        // Every button below goes to the single onClick switch.
        facebookGroups.setOnClickListener(this);
        whatsappGroups.setOnClickListener(this);
        adsImg.setOnClickListener(this);
        addTabImg.setOnClickListener(this);
        deleteAllTabImg.setOnClickListener(this);
        incogonito_tablist.setOnClickListener(this);
        homeOff.setOnClickListener(this);
        homeOn.setOnClickListener(this);
        goBackOff.setOnClickListener(this);
        goBackOn.setOnClickListener(this);
        goForwardOff.setOnClickListener(this);
        goForwardOn.setOnClickListener(this);
        tabCountLayout.setOnClickListener(this);
        btn_menu.setOnClickListener(this);
        dimRelativeLayout.setOnClickListener(this);
        dimTabListBackground.setOnClickListener(this);

    }

    /**
     * Closes the tab at a list position. The list, ActionBar and adapter change only when the
     * database delete reports at least one removed row, so all three stay aligned with the table.
     */
    public void removeTabFromList(int position) {
        try {
            if (recordsDatabase.deleteItem(tabsArrayList.get(position).getId(), "TAB") > 0) {
                tabsArrayList.remove(position);
                myBar.removeTabAt(position);
                tabListRecyclerAdapter.notifyItemRemoved(position);
                getTabCountText();
                // With no tabs left, the navigation buttons switch to their disabled images.
                if (tabsArrayList.size() == 0) {
                    goBackOn.setVisibility(View.GONE);
                    goBackOff.setVisibility(View.VISIBLE);
                    goForwardOn.setVisibility(View.GONE);
                    goForwardOff.setVisibility(View.VISIBLE);
                    homeOn.setVisibility(View.GONE);
                    homeOff.setVisibility(View.VISIBLE);
                }
                // After the removal the ActionBar's current selection becomes the stored preferred
                // tab, which also updates updatedTabPos.
                if (myBar.getTabCount() >= 1) {
                    int position1 = myBar.getSelectedTab().getPosition();
                    if (position1 >= 0) {
                        onGetPrefTab(position1);
                    }
                    // Highlights tabPos, which onGetPrefTab has just refreshed.
                    tabListRecyclerAdapter.setTabSelecter(tabPos);
                }
            }
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches every registered view by id. Most branches use browserFrag, so they rely on a tab
     * having been selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addTab:
                // Pauses the current page's WebView before the new tab takes the screen.
                browserFrag.mWebView.onPause();
                isNewTab = true;
                onAddTab("",true);
                tabCountLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce));
                break;
            case R.id.homeOff:
                // The disabled home button loads a fixed deals page in the current tab.
                browserFrag.onWebViewLoad("Latest deals","https://deals-host.example/online_shopping/Deals.php");
                break;
            case R.id.whatsappGroups:
                // Shares are counted in premieumFeature; commit writes synchronously, while the
                // other preference writes in this class use apply.
                share++;
                editor.putInt("premieumFeature", share);
                editor.commit();
                // Sends the store link and install texts through the messaging app when its
                // package is installed; otherwise a helper dialog asks the user to install it.
                if (Utility.appInstalledOrNot(MainActivity.this, "com.whatsapp")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=peltetec.webrowser" + "\n\n" + getResources().getString(R.string.string_install_share) + "\n\n" + getResources().getString(R.string.string_with_share));
                    startActivity(sendIntent);
                } else {
                    Utility.installWatsappAlertDialog(MainActivity.this);
                }
                // The premium prompt closes after a share attempt, whether or not the app was
                // installed.
                premieum_feature_layout.setVisibility(View.GONE);
                break;
            case R.id.goForwardOff:
                // The disabled forward button is bound to shareOnWhatsapp.
                shareOnWhatsapp();
                break;
            case R.id.incogonito_tablist:
                onIncognitoClicked();
                // The icons are restyled right after the toggle so they match the new preference.
                checkandupdateIncogonitoOnTab();
                break;
            case R.id.facebookGroups:
                share++;
                editor.putInt("premieumFeature", share);
                editor.commit();
                // Same share flow for the second app; when it is missing, its store page opens and
                // a toast explains why.
                if (Utility.appInstalledOrNot(MainActivity.this, "com.facebook.katana")) {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.facebook.katana");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=peltetec.webrowser" + "\n\n" + getResources().getString(R.string.string_install_share) + "\n\n" + getResources().getString(R.string.string_with_share));
                    startActivity(sendIntent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.dimRelativeLayout:
                hideBottomMenuBar();
                break;
            case R.id.deleteAllTabImg:
                // Deleting all tabs asks for confirmation; only OK reaches deleteAllTabs.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete All Tabs");
                builder.setMessage("Are you sure to delete your all Tab ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        deleteAllTabs(dialogInterface, i);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public final void onClick(DialogInterface dialog, int which) {

                        builder.setCancelable(true);
                    }
                });
                builder.show();
                break;
            case R.id.adsImg:
                // Opens the promoted link at adsPos through the home-screen loader while home is
                // showing; while a page is open, it loads the link straight into the WebView and
                // closes the menu.
                if(adsResultsList != null && adsResultsList.size() > 0) {
                    if(browserFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
                        browserFrag.onWebViewLoad(adsResultsList.get(adsPos).getName(),adsResultsList.get(adsPos).getLink());
                    }
                    else {
                        browserFrag.mWebView.loadUrl(adsResultsList.get(adsPos).getLink());
                        hideBottomMenuBar();
                    }
                }
                break;
            case R.id.goBackOn:
                     // Back is passed to the fragment, which owns the WebView history.
                     browserFrag.onBackPressed();
                break;
            case R.id.goForwardOn:
                onWebViewForword();
                break;
            case R.id.homeOn:
                // Ignored while the tab already shows its home view.
                if (!browserFrag.isHomeAvailable) {
                    browserFrag.mWebView.onPause();
                    onHomeClicked();
                }
                break;

            case R.id.tabCountLayout:
                // Opening the tab list first closes the fragment popup, the bottom menu and the
                // premium prompt, so only one overlay is on screen.
                if (browserFrag.popupWindow != null && browserFrag.popupWindow.isShowing()) {
                    browserFrag.popupWindow.dismiss();
                }
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.double_tap);
                // A bounce with amplitude 0.2 and frequency 20 on the tab counter.
                double amplitude = 0.2;
                double frequency = 20;
                MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
                animation.setInterpolator(interpolator);
                checkandupdateIncogonitoOnTab();
                tabCountLayout.startAnimation(animation);
                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    dimRelativeLayout.setVisibility(View.GONE);
                    hideBottomMenuBar();
                }
                if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
                    premieum_feature_layout.setVisibility(View.GONE);
                }

                // Each time it opens, the list is rebuilt from the TAB table. Clearing first
                // matters because getTabDataLists appends.
                if (dimTabListBackground.getVisibility() == View.GONE) {
                    tabsArrayList.clear();
                    getTabDataLists();
                    dimTabListBackground.setVisibility(View.VISIBLE);
                    addtabLLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    addtabLLayout.setVisibility(View.VISIBLE);

                } else {
                    dimTabListBackground.setVisibility(View.GONE);
                }
                break;
            case R.id.dimTabListBackground:
                dimTabListBackground.setVisibility(View.GONE);
                break;
            case R.id.btn_menu:
                // The menu grid is refreshed only while the menu fragment is attached.
                if(customMenuFragment.isAdded()) {
                    customMenuFragment.setMenuOnGridView();
                }

                if (browserFrag.popupWindow != null && browserFrag.popupWindow.isShowing()) {
                    browserFrag.popupWindow.dismiss();
                }
                // Reloads the tab list and closes the other overlays, then toggles the bottom
                // menu, using dimRelativeLayout's visibility as its open or closed state.
                tabsArrayList.clear();
                getTabDataLists();
                if (dimTabListBackground.getVisibility() == View.VISIBLE) {
                    dimTabListBackground.setVisibility(View.GONE);
                }

                if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
                    premieum_feature_layout.setVisibility(View.GONE);
                }
                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    hideBottomMenuBar();
                } else {
                    showBottomMenuBar();
                    // Without a connection, the promoted-link button is hidden in the opened menu.
                    if (!Utility.checkInternetConnection(getApplicationContext())) {
                        adsImg.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drops every TAB row and empties the list and the ActionBar, then opens one blank tab so the
     * screen still has a tab afterwards. Both dialog parameters are ignored.
     */
    public void deleteAllTabs(DialogInterface dialogInterface, int i) {
        recordsDatabase.deleteTable("TAB");
        tabsArrayList.clear();
        tabListRecyclerAdapter.notifyDataSetChanged();
        myBar.removeAllTabs();
        onAddTab("",true);
        getTabCountText();
    }

    /**
     * Shares through the messaging app. From the home view it sends the store link with the
     * install texts and a subject; from a page it sends the search bar text followed by a store
     * link.
     */
    private void shareOnWhatsapp() {
        if (Utility.appInstalledOrNot(MainActivity.this, "com.whatsapp")) {
            String messageStr;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            if(browserFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
                messageStr = "https://play.google.com/store/apps/details?id=peltetec.webrowser" + "\n\n" + getResources().getString(R.string.string_install_share) + "\n\n" + getResources().getString(R.string.string_with_share);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
            }
            else {
                messageStr = browserFrag.searchViewText.getText().toString()+"\n\n" +"share via "+"\n"+"https://play.google.com/store/apps/details?id=com.secure.light.browser";
            }
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, messageStr);

            startActivity(sendIntent);
        } else {

            Utility.installWatsappAlertDialog(MainActivity.this);
        }
    }

    /**
     * Styles the incognito icon and the tab counter badge from the isIncognito preference: orange
     * text on the incognito border when on, black text on the normal border when off.
     */
    private void checkandupdateIncogonitoOnTab() {
        if (sharedPreferences.getBoolean("isIncognito", false)) {
            incogonito_tablist.setImageResource(R.drawable.spyon);
            tabCountText.setBackgroundResource(R.drawable.border_tab_icognito);
            tabCountText.setTextColor(getResources().getColor(R.color.orange));
        } else {
            incogonito_tablist.setImageResource(R.drawable.spyoff);
            tabCountText.setBackgroundResource(R.drawable.border_tab);
            tabCountText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Does nothing without forward history; isBackForwordClicked is raised only when a step was
     * actually taken.
     */
    private void onWebViewForword() {
        if (browserFrag.mWebView.canGoForward()) {
            browserFrag.mWebView.goForward();
            isBackForwordClicked = true;
        }
    }

    /**
     * Picks the home grid source by stored country. India uses the dynamic grid; any other value,
     * including a missing one (null), goes to the country-specific loader.
     */
    public void getCountryName() {
        String country = sharedPreferences.getString("country", null);
        if (country != null && country.equals("India")) {

            browserFrag.getMainGridDynamicData();

        } else {
            browserFrag.getCountryViseMainData(country);
        }
    }


    /**
     * Handles the same three link sources as onCreate for intents delivered to the running
     * activity; each source found adds its own tab.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            shortCut = intent.getExtras().getString("page_link");
            if (shortCut != null) {
                onAddTab(shortCut,true);
            }
        }
        intentString = intent.getDataString();

        if(intentString != null){
            onAddTab(intentString,true);

        }

        if(intent.getExtras()!=null){
            for(String key: intent.getExtras().keySet()){
                String value=intent.getExtras().getString(key);
                if(value!=null && key.equals("IndianBrowser")&&value.equals("True")){
                    notificationUrl=intent.getExtras().getString("Browser");
                    if(notificationUrl !=null){
                        onAddTab(notificationUrl,true);
                    }
                }
            }
        }
    }

    /**
     * Closes one layer per press, in this order: tab list, bottom menu, premium prompt, fragment
     * popup, offline layout, open page. The exit logic runs only when all of them are closed.
     */
    @Override
    public void onBackPressed() {

        if (dimTabListBackground.getVisibility() == View.VISIBLE) {
            dimTabListBackground.setVisibility(View.GONE);
        } else if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
            hideBottomMenuBar();

        } else if (premieum_feature_layout.getVisibility() == View.VISIBLE) {
            premieum_feature_layout.setVisibility(View.GONE);
        } else if (browserFrag.popupWindow != null && browserFrag.popupWindow.isShowing()) {
            browserFrag.popupWindow.dismiss();
        }else if (browserFrag.netConnectionLayout != null && browserFrag.netConnectionLayout.getVisibility() == View.VISIBLE) {
            browserFrag.netConnectionLayout.setVisibility(View.GONE);
            browserFrag.homeRootLayout.setVisibility(View.VISIBLE);
        }else if (browserFrag.browserFragLayout != null && browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            browserFrag.onBackPressed();

        }else  {
            // With exit ads on, the first exit-level press goes to the news tab callback and is
            // counted, and later presses show the exit ad dialog, or leave if no ad has loaded. If
            // the news callback list has no entry at newsTabPos, the activity exits at once.
            if(!isAdsHide) {
                if(onBackCount == 0) {
                    try {
                        browserFrag.callBackList.get(browserFrag.newsTabPos).onBackClick();
                        onBackCount ++;
                    }
                    catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        super.onBackPressed();
                    }
                }
                else {
                    if(adsAlertDialog != null) {
                        adsAlertDialog.show();
                    }
                    else {
                        super.onBackPressed();
                    }
                }
            } else {
                // With ads hidden, a press arms doubleBackToExitPressedOnce for 2000 ms. Presses
                // 1.5 s apart exit; presses 3 s apart only show the toast again.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            }
        }
    }

    /**
     * Back with no WebView history left, or on the home view, closes the tab at tabPosition.
     * Otherwise the tab returns to its home view.
     */
    public void onBrowserGoBack() {
        if (browserFrag.isHomeAvailable || !browserFrag.mWebView.canGoBack()) {
            try {
                // The list, ActionBar and adapter change only together with a successful database
                // delete, keeping their indices matched.
                if (recordsDatabase.deleteItem(tabsArrayList.get(tabPosition).getId(), "TAB") > 0) {
                    tabsArrayList.remove(tabPosition);
                    myBar.removeTabAt(tabPosition);
                    tabListRecyclerAdapter.notifyItemRemoved(tabPosition);
                    getTabCountText();
                }
                if (myBar.getTabCount() >= 1) {
                    int position = myBar.getSelectedTab().getPosition();
                    if (position >= 0) {
                        onGetPrefTab(position);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // Once the last tab is gone, the navigation buttons show their disabled images.
            if (tabsArrayList.size() == 0) {
                goBackOn.setVisibility(View.GONE);
                goBackOff.setVisibility(View.VISIBLE);
                goForwardOn.setVisibility(View.GONE);
                goForwardOff.setVisibility(View.VISIBLE);
                homeOn.setVisibility(View.GONE);
                homeOff.setVisibility(View.VISIBLE);
            }
        } else {
            // Leaving the page is done through onHomeClicked, which blanks the WebView and hands
            // over to the fragment's home view.
            onHomeClicked();
        }
    }

    /**
     * Resumes the WebView, then applies results that other screens left in static flags and
     * preference values. Flags that are reset here apply their result only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume is looked up by name at run time; any lookup or invocation failure is logged
        // and skipped.
        try {

            (browserFrag.mWebView.getClass().getMethod("onResume")).invoke(browserFrag.mWebView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reapplies a stored full screen: window flag on, search bar replaced by the show-layout
        // image, bottom bar hidden while a page is open, and no bottom margin.
        if (sharedPreferences.getBoolean("isFullScreen", false)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            browserFrag.searchBarLayout.setVisibility(View.GONE);
            browserFrag.showLayoutImg.setVisibility(View.VISIBLE);

            if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                lowerLayout.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                params.setMargins(0, 0, 0, 0);
                browserFrag.browserFragLayout.setLayoutParams(params);
            }
        }

        // Loads the URL saved by the sites list screen, then clears its flag.
        if (MySitesActivity.toLoadMyListApp) {
            String url = sharedPreferences.getString("my_list_url", null);
            String title = sharedPreferences.getString("my_list_title", null);
            browserFrag.loadPreferenceString(title, url);
            MySitesActivity.toLoadMyListApp = false;
        }
        // Same pattern for a history entry picked in HistoryActivity.
        if (HistoryActivity.isHistoryCall) {
            String url = sharedPreferences.getString("historyUrl", null);
            String title = sharedPreferences.getString("historyTitle", null);
            browserFrag.loadPreferenceString(title, url);
            HistoryActivity.isHistoryCall = false;
        }

        // Opens a saved web page from the IndianBrowserDownloads folder on external storage as a
        // file URL, and switches the tab from home to the page view.
        if (DownloadFileAdapter.isWebPage) {
            DownloadFileAdapter.isWebPage = false;
            String webPageName = sharedPreferences.getString("isWebPage", null);
            File myFile = new File(Environment.getExternalStorageDirectory().toString() + "/IndianBrowserDownloads/" + webPageName);
            browserFrag.mWebView.loadUrl("file:///" + myFile.getAbsolutePath());
            Log.e("Sss","Dowqnload");
            browserFrag.homeFragLayout.setVisibility(View.GONE);
            browserFrag.browserFragLayout.setVisibility(View.VISIBLE);

        }
        // Loads the scanned text as a page, then clears the scanner flag.
        if (QRScannerActivity.isQRScanner) {
            String scanUrl = sharedPreferences.getString("qrScannerString", null);
            browserFrag.loadPreferenceString("indian browser", scanUrl);
            QRScannerActivity.isQRScanner = false;
        }
        // The text size comes from whichever size button in SettingActivity is checked. The other
        // settings are reapplied with it, and incognito turns caching off.
        if (SettingActivity.isFontSize) {
            if (SettingActivity.txtSmall.isChecked()) {
                browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
            if (SettingActivity.txtNormal.isChecked()) {
                browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            }
            if (SettingActivity.txtLarge.isChecked()) {
                browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }
            browserFrag.mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            browserFrag.mWebView.getSettings().setCacheMode(sharedPreferences.getBoolean("isIncognito", false) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
            browserFrag.mWebView.getSettings().setAppCacheEnabled(false);
            browserFrag.mWebView.getSettings().setBlockNetworkImage(false);
            browserFrag.mWebView.getSettings().setLoadsImagesAutomatically(true);
            browserFrag.mWebView.getSettings().setGeolocationEnabled(false);
            browserFrag.mWebView.getSettings().setNeedInitialFocus(false);
            browserFrag.mWebView.getSettings().setSaveFormData(false);
        }
        // The preference is inverted: isjavascript true turns JavaScript off.
        if (SettingActivity.isJavaScriptEnabled) {
            browserFrag.mWebView.getSettings().setJavaScriptEnabled(!sharedPreferences.getBoolean("isjavascript", false));
        }
        // Text zoom is a percentage read from webviewFontSize, and 0 is used when nothing is
        // stored.
        if (Accessbility.isChangeFontSize) {
            browserFrag.mWebView.getSettings().setTextZoom(sharedPreferences.getInt("webviewFontSize", 0));
        }
    }

    /**
     * Pauses the current WebView through the same reflective call, so the page is paused while the
     * activity is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            (browserFrag.mWebView.getClass().getMethod("onPause")).invoke(browserFrag.mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the ActionBar between standard and tab navigation. onCreate calls it while the bar is
     * still in the default standard mode, so there it turns tabs on, which tab selection callbacks
     * need.
     */
    public void onToggleTabs() {
        if (myBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            myBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        } else {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            myBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    /**
     * Appends one TabsModel per TAB row, so callers clear tabsArrayList first or rows are
     * duplicated. The adapter is rebuilt and attached on each row, so after the loop it shows the
     * full list; an empty table leaves the previous adapter in place.
     */
    public void getTabDataLists() {
        Cursor cursor = recordsDatabase.getAllData("TAB");
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                String link = cursor.getString(cursor.getColumnIndex("URL"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                tabsArrayList.add(new TabsModel(title, link, id));
                tabListRecyclerAdapter = new TabListRecyclerAdapter(this, this, tabsArrayList);
                tabList_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                tabList_recycler.setNestedScrollingEnabled(false);
                tabList_recycler.setAdapter(tabListRecyclerAdapter);
            } while (cursor.moveToNext());
        }
        // Closed on every path, including an empty result.
        cursor.close();
    }

    /**
     * The badge counts ActionBar tabs, not list entries.
     */
    public void getTabCountText() {
        tabCountText.setText(String.valueOf(myBar.getTabCount()));
    }

    /**
     * Creates one ActionBar tab per list entry. An empty table gets a blank row first, so at least
     * one tab exists. In tab mode the first tab added becomes selected, which runs TabListener and
     * sets browserFrag.
     */
    public synchronized void getAddedTab() {

        if (tabsArrayList.size() == 0) {
            recordsDatabase.insertData("", "", "TAB");
            getTabDataLists();
        }
        for (int i = 0; i < tabsArrayList.size(); i++) {
            myBar.addTab(myBar.newTab().setTabListener(new TabListener(new BrowserFragment(tabsArrayList.get(i).getTitle(), tabsArrayList.get(i).getUrl(), MainActivity.this))));
        }

        getTabCountText();
    }

    /**
     * Also keeps the menu fragment in customMenuFragment, which the menu button uses.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<>();
        customMenuFragment = new CustomMenuFragment(this);
        fList.add(customMenuFragment);
        return fList;
    }

    /**
     * Opens link in a new last tab. The ActionBar tab is added first, then a blank TAB row, then
     * the list is fully reloaded so indices match. With 3 tabs open the new one is at 3 =
     * getTabCount() - 1; it is selected unless the activity is in the background, and it is stored
     * as the preferred tab.
     */
    public void onAddTab(String link, boolean isNewTabAnim) {
        myBar.addTab(myBar.newTab().setTabListener(new TabListener(new BrowserFragment(link, MainActivity.this))));
        this.isNewTabAnim = isNewTabAnim;
        recordsDatabase.insertData("", "", "TAB");
        tabsArrayList.clear();
        getTabDataLists();
        int pos = MainActivity.myBar.getTabCount() - 1;
        if(!isInBackGround) {
            myBar.getTabAt(pos).select();
        }
        dimTabListBackground.setVisibility(View.GONE);
        onGetPrefTab(pos);
        getTabCountText();
    }

    /**
     * Works like onAddTab, but the fragment is marked temporary and told its own index before it
     * is selected.
     */
    public void onAddTempTab(String link, boolean isNewTabAnim, boolean isTemporary) {
        BrowserFragment browserFragment = new BrowserFragment(link, MainActivity.this);
        browserFragment.setTemporaryTab(isTemporary);
        myBar.addTab(myBar.newTab().setTabListener(new TabListener(browserFragment)));
        this.isNewTabAnim = isNewTabAnim;
        recordsDatabase.insertData("", "", "TAB");
        tabsArrayList.clear();
        getTabDataLists();
        int pos = MainActivity.myBar.getTabCount() - 1;
        browserFragment.seTempTabPosition(pos);
        if(!isInBackGround) {
            myBar.getTabAt(pos).select();
        }
        dimTabListBackground.setVisibility(View.GONE);
        onGetPrefTab(pos);
        getTabCountText();
    }

    /**
     * Stores pos as tabPosition and reads it back; apply updates the in-memory value at once. It
     * then maps the index to the tab's database id in updatedTabPos. An index past the list is
     * only logged, keeping the old id.
     */
    public void onGetPrefTab(int pos) {
        editor = sharedPreferences.edit();
        editor.putInt("tabPosition", pos);
        editor.apply();
        tabPos = sharedPreferences.getInt("tabPosition", 0);
        if (tabPos >= 0) {
            try {
                updatedTabPos = tabsArrayList.get(tabPos).getId();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves an open page by loading about:blank and raising the fragment's toHide flag; does
     * nothing while the home view is showing or before any tab exists.
     */
    public void onHomeClicked() {
        if (MainActivity.browserFrag != null) {
            if (MainActivity.browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                Log.e("HOME", "onHomeClicked");
                MainActivity.browserFrag.mWebView.loadUrl("about:blank");
                MainActivity.browserFrag.toHide = true;
            }
        }
    }

    /**
     * Bookmarks the open page only when both its title and URL are known, then confirms with a
     * toast.
     */
    public void onAddToBookmarkClicked() {

        if (MainActivity.browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            if (MainActivity.browserFrag.webviewTitle != null && MainActivity.browserFrag.webviewUrl != null) {
                browserFrag.onAddBookmarks(browserFrag.webviewTitle, browserFrag.webviewUrl);
                Toast.makeText(getApplicationContext(), MainActivity.browserFrag.webviewTitle + " added in bookmark", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Below API 23 MyVideos opens directly. From 23 on it needs both storage permissions;
     * otherwise they are requested with the video flag, so the result handler opens it once they
     * are granted.
     */
    public void onMyVideosClicked() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(MainActivity.this, MyVideos.class);
            startActivity(intent);
        } else {
            if (isReadWriteStorageAllowed()) {
                Intent intent = new Intent(MainActivity.this, MyVideos.class);
                startActivity(intent);
            } else {
                requestPermission(false, true);
            }
        }
    }

    /**
     * History and bookmarks share HistoryActivity; the tabPosition extra picks its page, 0 here.
     */
    public void onHistoryClicked() {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        intent.putExtra("tabPosition", 0);
        startActivity(intent);
    }

    public  void onSettingClicked() {
        Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles isDesktopMode and the user agent of the open page; null restores the default agent.
     * The wide viewport, overview, zoom and scrollbar settings are applied in both directions.
     */
    public void onDesktopViewClicked() {
        if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);
            if (isDesktopMode) {
                browserFrag.mWebView.getSettings().setUserAgentString(null);
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", false);
                editor.apply();
            } else {
                browserFrag.mWebView.getSettings().setUserAgentString(newUserAgent);
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", true);
                editor.apply();
            }
            // JavaScript is switched on whenever desktop mode is toggled, whatever the
            // isjavascript preference says.
            browserFrag.mWebView.getSettings().setJavaScriptEnabled(true);
            browserFrag.mWebView.getSettings().setLoadWithOverviewMode(true);
            browserFrag.mWebView.getSettings().setUseWideViewPort(true);
            browserFrag.mWebView.getSettings().setSupportZoom(true);
            browserFrag.mWebView.getSettings().setBuiltInZoomControls(false);
            browserFrag.mWebView.getSettings().setDisplayZoomControls(false);
            browserFrag.mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            browserFrag.mWebView.setScrollbarFadingEnabled(false);
        }
    }

    /**
     * Shows a chooser with four rows. Each row may first show an interstitial, chosen by that
     * row's own flag and mode, and then opens its confirmation dialog, which also closes the
     * chooser.
     */
    public void onClearDataClicked() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
        LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        TextView clear_Cache, clear_cookies, clear_history, clear_bookMarks;
        FrameLayout clearDataActivity;
        final View view;

         if (factory != null) {
             view = factory.inflate(R.layout.clear_data_file, null);
                mbuilder.setView(view);
            final AlertDialog dialog = mbuilder.create();
            if (view != null) {
                clear_history = view.findViewById(R.id.clear_history);
                clear_bookMarks = view.findViewById(R.id.clear_bookMark);
                clear_Cache = view.findViewById(R.id.clear_cache);
                clear_cookies = view.findViewById(R.id.clear_cookies);
                clearDataActivity = view.findViewById(R.id.clearDataActivity);
            }
            else {
                clear_history = null;
                clear_bookMarks = null;
                clear_Cache = null;
                clear_cookies = null;
            }
            // The confirmation runs as the callback passed to loadintertialads when online, or at
            // once when offline or when the interstitial is off for this row.
            clear_history.setOnClickListener((v) -> {
                if(FilesVariableData.clear_history_is_Inter)
                {
                    if (FilesVariableData.ad_mode_clear_history.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(MainActivity.this)) {
                            icFullAd.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_history_admob_inter_id, () -> {

                                showClearHistoryDialog(dialog, v);

                            });
                        } else {
                            showClearHistoryDialog(dialog, v);
                        }
                    } else  {
                        if (icFullAdFacebook.isInternetOn(MainActivity.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_history_facebook_inter_id, () -> {

                                showClearHistoryDialog(dialog, v);

                            });
                        } else {
                            showClearHistoryDialog(dialog, v);
                        }
                    }
                }
                else {
                    showClearHistoryDialog(dialog, v);
                }
            });
            // Bookmarks row: same gating, with its own ad ids.
            clear_bookMarks.setOnClickListener((v) -> {
                if(FilesVariableData.clear_bookmarks_is_Inter)
                {
                    if (FilesVariableData.ad_mode_clear_bookmarks.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(MainActivity.this)) {
                            icFullAd.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_bookmarks_admob_inter_id, () -> {

                                showClearBookmarksDialog(dialog, v);

                            });
                                } else {
                            showClearBookmarksDialog(dialog, v);
                        }
                    }
                else {
                        if (icFullAdFacebook.isInternetOn(MainActivity.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_bookmarks_facebook_inter_id, () -> {

                                showClearBookmarksDialog(dialog, v);

                            });
                        } else {
                            showClearBookmarksDialog(dialog, v);
                        }
                    }
                }
                else {
                    showClearBookmarksDialog(dialog, v);
                }

            });
            // Cache row: same gating, with its own ad ids.
            clear_Cache.setOnClickListener((v) -> {

                if(FilesVariableData.clear_cache_is_Inter)
                {
                    if (FilesVariableData.ad_mode_clear_cache.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(MainActivity.this)) {
                            icFullAd.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_cache_admob_inter_id, () -> {

                                showClearCacheDialog(dialog, v);

                            });
                                } else {
                            showClearCacheDialog(dialog, v);
                        }
                    }
                else {
                        if (icFullAdFacebook.isInternetOn(MainActivity.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_cache_facebook_inter_id, () -> {

                                showClearCacheDialog(dialog, v);

                            });
                        } else {
                            showClearCacheDialog(dialog, v);
                        }
                    }
                }
                else {
                    showClearCacheDialog(dialog, v);
                }

            });
            // Cookies row: same gating, with its own ad ids.
            clear_cookies.setOnClickListener((v) -> {

                if(FilesVariableData.clear_cookies_is_Inter)
                {
                    if (FilesVariableData.ad_mode_clear_cookies.equalsIgnoreCase("admob")) {
                        if (icFullAd.isInternetOn(MainActivity.this)) {
                            icFullAd.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_cookies_admob_inter_id, () -> {

                                showClearCookiesDialog(dialog, v);

                            });
                                } else {
                            showClearCookiesDialog(dialog, v);
                        }
                    }
                    else {
                        if (icFullAdFacebook.isInternetOn(MainActivity.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(MainActivity.this, FilesVariableData.clear_cookies_facebook_inter_id, () -> {

                                showClearCookiesDialog(dialog, v);

                            });
                        } else {
                            showClearCookiesDialog(dialog, v);
                        }
                    }
                }
                else {
                    showClearCookiesDialog(dialog, v);
                }
            });

            // The chooser shows at once; its rows only wire up the flows above.
            dialog.show();
        }
    }

    /**
     * OK deletes the whole HISTORY table. The chooser is dismissed as soon as this confirmation
     * opens, whichever button is then pressed.
     */
    public void showClearHistoryDialog(AlertDialog dialog, View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Clear History");
        builder1.setMessage("Are you sure want to clear History data ?");
        builder1.setPositiveButton("OK", (dialogInterface, i) -> recordsDatabase.deleteTable("HISTORY"));
        builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                builder1.setCancelable(true);
            }
        });

        builder1.show();
        dialog.dismiss();
    }

    /**
     * OK deletes the whole BOOKMARK table.
     */
    public void showClearBookmarksDialog(AlertDialog dialog, View v) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("Clear BookMark");
        builder2.setMessage("Are you sure want to clear Bookmarks data ?");
        builder2.setPositiveButton("OK", (dialogInterface, i) -> recordsDatabase.deleteTable("BOOKMARK"));
        builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                builder2.setCancelable(true);
            }
        });

        builder2.show();
        dialog.dismiss();
    }

    /**
     * OK clears cached data through Utility.
     */
    public void showClearCacheDialog(AlertDialog dialog, View v) {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
        builder3.setTitle("Clear Cache");
        builder3.setMessage("Are you sure want to clear Cache ?");
        builder3.setPositiveButton("OK", (dialogInterface, i) -> {

            Utility.clearCache(MainActivity.this);
        });
        builder3.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                builder3.setCancelable(true);
            }
        });

        builder3.show();
        dialog.dismiss();
    }

    /**
     * OK clears cookies through Utility.
     */
    public void showClearCookiesDialog(AlertDialog dialog, View v) {
        AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
        builder4.setTitle("Clear Cookies");
        builder4.setMessage("Are you sure want to clear your cookies ?");
        builder4.setPositiveButton("OK", (dialogInterface, i) -> {

            Utility.clearCookies(MainActivity.this);
        });
        builder4.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                builder4.setCancelable(true);
            }
        });

        builder4.show();
        dialog.dismiss();
    }

    /**
     * Opens HistoryActivity on its second page, index 1.
     */
    public void onBookmarkClicked() {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        intent.putExtra("tabPosition", 1);
        startActivity(intent);
    }

    /**
     * Opens DownloadInfo. For the two ad-network modes, when online, an interstitial runs first
     * and its callback opens the screen; offline, or with the interstitial off, the screen opens
     * directly.
     */
    public void onDownloadClicked() {
        if(FilesVariableData.Download_Info_is_Inter)
        {
            if (FilesVariableData.ad_mode_Download_Info.equalsIgnoreCase("admob")) {
                if (icFullAd.isInternetOn(this)) {
                    icFullAd.getInstance().loadintertialads(MainActivity.this, FilesVariableData.Download_Info_admob_inter_id, () -> {

                        Intent intent = new Intent(getApplicationContext(), DownloadInfo.class);
                        startActivity(intent);

                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), DownloadInfo.class);
                    startActivity(intent);
                }
            }
            else if (FilesVariableData.ad_mode_Download_Info.equalsIgnoreCase("qureka")) {
                // This mode opens the screen with no interstitial.
                Intent intent = new Intent(getApplicationContext(), DownloadInfo.class);
                startActivity(intent);

            } else {
                if (icFullAdFacebook.isInternetOn(this)) {
                    icFullAdFacebook.getInstance().loadintertialads(MainActivity.this, FilesVariableData.Download_Info_facebook_inter_id, () -> {

                        Intent intent = new Intent(getApplicationContext(), DownloadInfo.class);
                        startActivity(intent);

                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), DownloadInfo.class);
                    startActivity(intent);
                }
            }
        }
        else {
            Intent intent = new Intent(getApplicationContext(), DownloadInfo.class);
            startActivity(intent);

        }

    }

    /**
     * Toggles full screen from isFullScreen. Leaving it restores the search bar and gives the page
     * a bottom margin equal to lowerLayout's current height, so the bar does not cover it;
     * entering it sets the margin to 0 and hides the bar while a page is open.
     */
    public void onFullScreenClicked() {
        if (sharedPreferences.getBoolean("isFullScreen", false)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            browserFrag.searchBarLayout.setVisibility(View.VISIBLE);
            browserFrag.showLayoutImg.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Margins (left, top, right, bottom) in pixels
                params.setMargins(0, 0, 0, lowerLayout.getHeight());
                browserFrag.browserFragLayout.setLayoutParams(params);
            }
            if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                lowerLayout.setVisibility(View.VISIBLE);
            }
            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", false);
            editor.apply();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            browserFrag.searchBarLayout.setVisibility(View.GONE);
            browserFrag.showLayoutImg.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Margins (left, top, right, bottom) in pixels
                params.setMargins(0, 0, 0, 0);
                browserFrag.browserFragLayout.setLayoutParams(params);
            }

            if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                lowerLayout.setVisibility(View.GONE);
            }
            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", true);
            editor.apply();
        }
    }

    /**
     * Only flips the isIncognito preference and shows a toast; callers restyle the icons, and
     * onResume reads the preference for the cache mode when it reapplies text settings.
     */
    public void onIncognitoClicked() {

        isIncognito = sharedPreferences.getBoolean("isIncognito", false);
        if (!isIncognito) {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncognito", true);
            editor.apply();
            Toast.makeText(getApplicationContext(), "Incognito Mode is on", Toast.LENGTH_SHORT).show();
        } else {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncognito", false);
            editor.apply();
            Toast.makeText(getApplicationContext(), "Incognito Mode is off", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reader mode and forced dark move together: one preference drives both WebView force dark,
     * when the WebView supports it, and the yellow foreground tint over the frame.
     */
    public void onNightModeClicked() {

        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        if (isReaderMode) {

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(browserFrag.mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", false);
            editor.apply();
        } else {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(browserFrag.mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", true);
            editor.apply();
        }
    }

    /**
     * Flips isAdsBlocked and reloads the current page, so the page is fetched again under the new
     * setting.
     */
    public void onAdsBlockClicked() {
        isAdsBlocked = sharedPreferences.getBoolean("isAdsBlocked", false);
        editor = sharedPreferences.edit();
        if (isAdsBlocked) {
            editor.putBoolean("isAdsBlocked", false);
            Toast.makeText(this, "Ads block off", Toast.LENGTH_SHORT).show();
        } else {
            editor.putBoolean("isAdsBlocked", true);
            Toast.makeText(this, "Ads block on", Toast.LENGTH_SHORT).show();
        }
        editor.apply();
        browserFrag.mWebView.reload();
    }

    public void createShortCut() {
        browserFrag.addShortCut();
    }


    /**
     * While a page is open, replaces the search bar with the find-in-page bar and raises the
     * keyboard on its text field.
     */
    public void findTextInWebView() {
        if (MainActivity.browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            if (MainActivity.browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {

                MainActivity.browserFrag.searchbar.setVisibility(View.GONE);
                MainActivity.browserFrag.searchTextLayout.setVisibility(View.VISIBLE);
                browserFrag.showSoftInput(browserFrag.textSearchEditText);
            }
        }
    }

    /**
     * dimRelativeLayout's visibility is the menu's open or closed state, checked by the menu
     * button and by back handling; the menu icon follows it.
     */
    public void hideBottomMenuBar() {
        custom_menu_bar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
        dimRelativeLayout.setVisibility(View.GONE);
        menu_image.setImageResource(R.drawable.tabon);
    }

    /**
     * Slides the menu up and marks it open; the reverse of hideBottomMenuBar.
     */
    public void showBottomMenuBar() {
        custom_menu_bar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
        dimRelativeLayout.setVisibility(View.VISIBLE);
        menu_image.setImageResource(R.drawable.tabonselected);
    }

    /**
     * Fetches offer entries from the result array and may show the offer dialog. dialogKey counts
     * shown offers; when it reaches the array length it resets to 0 and nothing is shown on that
     * launch. Launches 3 and 4 may show entry 0, launch 5 onward may show entry 1.
     */
    private void makeStringReq() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://app-data.example/DialogOffer/getDialogOffer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("result");
                    int size=array.length();
                    countNo = sharedPreferences.getInt("dialogKey", 0);
                    // For example, a two-entry array with dialogKey 2 resets to 0 here and skips
                    // the dialog this time.
                    if(countNo>=size){
                        countNo=0;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("dialogKey", countNo);
                        editor.apply();
                    }

                    else if (count == 3 || count == 4) {
                        // Entry 0 is used only when its type is App and its link is not empty; a
                        // tap opens the link outside the app.
                        JSONObject jsonObject = array.getJSONObject(0);
                        String link = jsonObject.getString("link");
                        String image = jsonObject.getString("image");
                        String type = jsonObject.getString("type");
                        if (type != null && type.equals("App") && link != null && !link.equals("")) {

                            countNo++;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("dialogKey", countNo);
                            editor.apply();

                            // Glide loads the image asynchronously into the dialog's image view.
                            Glide.with(getApplicationContext()).load(image).into(imageView);

                            dialogBanner.show();

                            imageView.setOnClickListener(v -> {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                dialogBanner.dismiss();
                            });
                            cancelButton.setOnClickListener((v) -> {
                                dialogBanner.dismiss();
                            });
                        }

                    } else if (count > 4) {
                        // With fewer than two entries, getJSONObject(1) throws JSONException,
                        // which is caught and logged below.
                        JSONObject jsonObject = array.getJSONObject(1);
                        String link = jsonObject.getString("link");
                        String image = jsonObject.getString("image");
                        String type = jsonObject.getString("type");
                        if (type != null && type.equals("Offer") && link != null && !link.equals("")) {

                            countNo++;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("dialogKey", countNo);
                            editor.apply();

                            Glide.with(getApplicationContext()).load(image).into(imageView);

                            dialogBanner.show();

                            // An Offer link opens in the current tab instead of outside the app.
                            imageView.setOnClickListener(v -> {
                                browserFrag.onWebViewLoad("indianbrowser", link);
                                dialogBanner.dismiss();
                            });
                            cancelButton.setOnClickListener((v) -> {
                                dialogBanner.dismiss();
                            });
                        }
                    }
                } catch (Exception e) {
                    Log.d("JSON Exception1", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
            }
        });
        requestQueue.add(request);
    }


    /**
     * Loads one native ad for the exit dialog. Whichever format arrives, app install or content,
     * builds adsAlertDialog from the shared builder and places the ad in the placeholder; until
     * then onBackPressed exits without the dialog.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            adsView = inflater.inflate(R.layout.ads_dialog_layout, null);
            alert.setView(adsView);
            // The dialog is created only inside the load callback, so adsAlertDialog stays null
            // until an ad actually arrives.
            builder.forAppInstallAd(appInstallAd -> {
                adsAlertDialog = alert.create();
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                if(adsView != null && adView != null) {
                    FrameLayout frameLayout = adsView.findViewById(R.id.fl_adplaceholder);
                    populateAppInstallAdView(appInstallAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    CheckBox checkBox = adView.findViewById(R.id.ads_app_chekcbox);
                    // Ticking the box stores isAdsHide. The next launch reads it to skip this ad
                    // and switch to double-back exit.
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        editor.putBoolean("isAdsHide", isChecked);
                        editor.apply();
                    });
                    View button = adView.findViewById(R.id.exitAppInstallAds);
                    // The exit button closes the dialog and finishes the activity.
                    button.setOnClickListener((v) -> {
                        adsAlertDialog.dismiss();
                        finish();
                    });
                }
            });

            // Content ads get the same placeholder, exit button and hide checkbox as install ads.
            builder.forContentAd(contentAd -> {
                adsAlertDialog = alert.create();
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ads_content_layout, null);
                if(adsView != null && adView != null) {
                    FrameLayout frameLayout = adsView.findViewById(R.id.fl_adplaceholder);
                    populateContentAdView(contentAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    View button = adView.findViewById(R.id.exitContentAds);
                    button.setOnClickListener((v) -> {
                        adsAlertDialog.dismiss();
                        finish();
                    });
                    CheckBox checkBox = adView.findViewById(R.id.ads_content_chekcbox);
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        editor.putBoolean("isAdsHide", isChecked);
                        editor.apply();
                    });
                }
            });
        }

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Load failures are ignored, which leaves adsAlertDialog null.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Each asset view is registered with the ad view before it is filled, and setNativeAd runs
        // last, so the ads library binds the ad to the views already registered.
        if(nativeAppInstallAd != null && adView != null) {
            VideoController vc = nativeAppInstallAd.getVideoController();

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
            adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAppInstallAd.getIcon().getDrawable());

            MediaView mediaView = adView.findViewById(R.id.appinstall_media);
            ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

            // Apps can check the VideoController's hasVideoContent property to determine if
            // the NativeAppInstallAd has a video asset.
            if (vc.hasVideoContent()) {
                adView.setMediaView(mediaView);
                mainImageView.setVisibility(View.GONE);
            } else {
                // Without video, the first image, if there is one, is shown and the media view is
                // hidden.
                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);

                List<NativeAd.Image> images = nativeAppInstallAd.getImages();
                if(images.size() > 0) {
                    mainImageView.setImageDrawable(images.get(0).getDrawable());
                }
            }

            // A missing star rating hides the bar instead of showing zero stars.
            if (nativeAppInstallAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeAppInstallAd);
        }
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Binds in the same order as the install ad; the logo view is hidden when no logo is
        // supplied.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        // With no images the image view keeps whatever the layout gave it.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if(images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }


    /**
     * Adds the two check results. Granted is 0 and denied is -1, so the sum is 0 only when both
     * are granted, and -1 or -2 otherwise.
     */
    public boolean isReadWriteStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Remembers why the permissions were asked for; onRequestPermissionsResult uses these flags to
     * resume the video, download or shortcut action.
     */
    public void requestPermission(boolean isDownload, boolean isVideo) {
        this.isDownload = isDownload;
        this.isVideo = isVideo;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_STORAGE);
    }

    /**
     * Fetches the fixed home apps with Retrofit. A successful, non-empty result is written to a
     * file through Utility and then shown if a tab fragment exists. Offline, only a toast appears;
     * network failures are ignored.
     */
    private void getOnFilterHomeApps() {

        if (Utility.checkInternetConnection(this)) {
            ApiInterface ai = ApiClient.getBaseUrl("https://api-data.example/BrowserData/").create(ApiInterface.class);
            Call<HomeFixedModel> call = ai.getFixHomeApps();
            call.enqueue(new Callback<HomeFixedModel>() {
                @Override
                public void onResponse(Call<HomeFixedModel> call, retrofit2.Response<HomeFixedModel> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getHomeFixAppResults() != null && response.body().getHomeFixAppResults().size() > 0) {
                            try {
                                Log.e("RESponse", String.valueOf(response));
                                Log.e("REE", String.valueOf(response.body().getHomeFixAppResults()));
                                // Written to a file first, so the list is kept even if no fragment
                                // exists yet to show it.
                                Utility.writeHomeAppsResults(MainActivity.this, response.body().getHomeFixAppResults());
                                if (browserFrag != null) {
                                    browserFrag.showHomeApps();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<HomeFixedModel> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the first result, for the read permission, is checked. Video goes first, then download;
     * with neither flag set, a grant finishes creating the shortcut.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isVideo) {
                        Intent intent = new Intent(MainActivity.this, MyVideos.class);
                        startActivity(intent);
                    } else if (isDownload) {
                        // Resumes the pending download with the URL, user agent, content
                        // disposition, MIME type and length that the fragment saved.
                        browserFrag.startDownloading(MainActivity.browserFrag.d_Url, MainActivity.browserFrag.d_UserAgent, MainActivity.browserFrag.d_Con_Dis, MainActivity.browserFrag.d_MimeType, browserFrag.d_Cont_Length);
                    } else {
                        browserFrag.addShortCut();
                    }
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Fetches a JSON array and keeps the text and link of its first object; the text goes on the
     * tab's ticker when the fragment is attached. Parse and network errors are only logged.
     */
    public void getRunningText() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://app-data.example/browserdata/getRunningText.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    if(array.length()>0){
                        JSONObject object=array.getJSONObject(0);
                        runningText=object.getString("text");
                        runningLink=object.getString("link");
                        if(browserFrag.isAdded()){
                            browserFrag.runningText.setText(runningText);
                        }
                        Log.d("runningText :",runningText);
                        Log.d("runningLink :",runningLink);
                    }else {
                        // An empty array hides the ticker.
                        browserFrag.runningText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.d("JSON Exception1", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
            }
        });
        requestQueue.add(request);
    }

    /**
     * Makes two parallel Retrofit calls, and only when online. Categories are just written to a
     * file; category names are written, read back from that file and handed to the current
     * fragment.
     */
    private void  getTopCategoryRecords() {
        if (Utility.checkInternetConnection(this)) {
            ApiInterface ai = ApiClient.getBaseUrl("https://api-data.example/BrowserData/").create(ApiInterface.class);
            Call<GetTopCatagoryModel> call = ai.getTopCategory();
            call.enqueue(new Callback<GetTopCatagoryModel>() {
                @Override
                public void onResponse(Call<GetTopCatagoryModel> call, retrofit2.Response<GetTopCatagoryModel> response) {

                    if (response.body() != null && response.body().getTopCategories() != null && response.body().getTopCategories().size() > 0) {
                        ArrayList<TopCategory> topCategoriesArrayList = response.body().getTopCategories();
                        if(topCategoriesArrayList.size() >0) {
                            try {
                                Utility.writeTopCategory(MainActivity.this, topCategoriesArrayList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetTopCatagoryModel> call, Throwable t) {

                }
            });

            // Both calls share one ApiInterface instance and complete independently, in any order.
            Call<GetTopCatName> call1 = ai.getTopCatName();
            call1.enqueue(new Callback<GetTopCatName>() {
                @Override
                public void onResponse(Call<GetTopCatName> call, retrofit2.Response<GetTopCatName> response) {
                    if (response.body() != null && response.body().getTopCategoriesName() != null && response.body().getTopCategoriesName().size() > 0) {
                        try {
                            Utility.writeTopCategoryName(MainActivity.this, response.body().getTopCategoriesName());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Reading back from the file gives the fragment exactly what was stored;
                        // read errors are logged and the fragment keeps its previous names.
                        if(MainActivity.browserFrag != null) {
                            try {
                                MainActivity.browserFrag.setTopCategoryNameInAdapter(Utility.readTopCategoryName(MainActivity.this));
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetTopCatName> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Ties one ActionBar tab to its BrowserFragment. The fragment is added once and afterwards
     * only shown or hidden, so each tab's page stays alive while another tab is on screen.
     */
    public class TabListener extends MainActivity implements ActionBar.TabListener {
        private final BrowserFragment fragment;

        public TabListener(BrowserFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Selection makes this tab's fragment the current browserFrag and records its index in
            // tabPosition, before any fragment work.
            browserFrag = this.fragment;
            tabPosition = tab.getPosition();
            // The first selection attaches the fragment to fragmentContainer, sliding it in if the
            // last opened tab asked for that; later selections show it and let it refresh its
            // state and bottom-row images.
            if (this.fragment != null && !this.fragment.isAdded()) {
                if(MainActivity.this.isNewTabAnim) {
                    ft.setCustomAnimations(R.anim.slide_up, R.anim.enter_from_bottom);
                }
                ft.add(R.id.fragmentContainer, this.fragment);
            } else {
                ft.show(browserFrag);
                fragment.onTabChange();
                this.fragment.setBottomRowImage();
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // The fragment is hidden, not removed, so its WebView and history are kept.
            ft.hide(fragment);
        }

        /**
         * Reselecting the current tab does nothing.
         */
        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

        }
    }
}
