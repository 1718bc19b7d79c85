/*
 * Holds app-wide ad and configuration settings as public static mutable fields, all starting empty
 * or false, that any class can read or overwrite. Most fields come in four-field groups per screen
 * or action: a Boolean switch, a mode string and two id strings with admob and facebook suffixes.
 * AppOpenManager.fetchAd reads ad_open as the ad unit id it loads, and BASE_URL holds a host root
 * with no path.
 */
package peltetec.webrowser.AdInit.ApiCalling;

import peltetec.webrowser.AdInit.ImageModel;

import java.util.ArrayList;

/**
 * Every member is static, so values are shared across the process and return to these defaults
 * only when the process restarts.
 */
public class FilesVariableData {

    /**
     * A preferences file name; AppOpenManager opens a different file, "mysession", so keys written
     * to one are not visible in the other.
     */
    public static String PREF_NAME = "PREF_PROFILE";
    public static String App_id = "";
    public static String Ad_Banner_id = "";
    public static String Ad_Inter_id = "";
    public static String Ad_Native_id = "";
    public static String Ad_Mode = "";
    public static String Ad_Status = "";
    public static String More_Apps = "";
    public static String PrivacyPolicy = "";
    /**
     * Boxed Boolean rather than boolean, as for every flag here: if any code assigns null,
     * unboxing it in a condition throws NullPointerException.
     */
    public static Boolean is_game = false;
    public static Boolean is_Inter = false;
    public static String quera_link = "";
    public static String game_zop = "";
    /**
     * Ad unit id passed by AppOpenManager.fetchAd to AppOpenAd.load; the load reads it at call
     * time, so it must hold the intended id before the first fetch.
     */
    public static String ad_open = "";

    public static Boolean qureka_visible = false;

    /**
     * Ends with a slash and has no path, so CallUrls paths with and without a leading slash
     * resolve against the same host root.
     */
    public static String BASE_URL = "https://backend.example/";

    /**
     * Interstitial groups start here and share one shape: an _is_Inter switch, an ad_mode_ string,
     * an _admob_inter_id and a _facebook_inter_id, so adding a screen means adding all four fields
     * together.
     */
    public static Boolean splash_is_Inter = false;
    public static String ad_mode_splash = "";
    public static String splash_admob_inter_id = "";
    public static String splash_facebook_inter_id = "";

    /**
     * Same four-field shape, keyed by the start prefix; each group is independent, so changing one
     * leaves every other screen's settings untouched.
     */
    public static Boolean start_is_Inter = false;
    public static String ad_mode_start = "";
    public static String start_admob_inter_id = "";
    public static String start_facebook_inter_id = "";

    public static Boolean second_page_is_Inter = false;
    public static String ad_mode_second_page = "";
    public static String second_page_admob_inter_id = "";
    public static String second_page_facebook_inter_id = "";

    /**
     * Download_Info has both this interstitial group and a separate banner group further down, and
     * the two are set independently.
     */
    public static Boolean Download_Info_is_Inter = false;
    public static String ad_mode_Download_Info = "";
    public static String Download_Info_admob_inter_id = "";
    public static String Download_Info_facebook_inter_id = "";

    public static Boolean ads_layout_is_Inter = false;
    public static String ad_mode_ads_layout = "";
    public static String ads_layout_admob_inter_id = "";
    public static String ads_layout_facebook_inter_id = "";

    /**
     * Only the numbers 1 to 4, 6, 7, 9 and 10 have homeDaynamicLayout groups; 5 and 8 have no
     * fields at all.
     */
    public static Boolean homeDaynamicLayout1_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout1 = "";
    public static String homeDaynamicLayout1_admob_inter_id = "";
    public static String homeDaynamicLayout1_facebook_inter_id = "";

    public static Boolean homeDaynamicLayout2_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout2 = "";
    public static String homeDaynamicLayout2_admob_inter_id = "";
    public static String homeDaynamicLayout2_facebook_inter_id = "";

    public static Boolean homeDaynamicLayout3_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout3 = "";
    public static String homeDaynamicLayout3_admob_inter_id = "";
    public static String homeDaynamicLayout3_facebook_inter_id = "";

    public static Boolean homeDaynamicLayout4_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout4 = "";
    public static String homeDaynamicLayout4_admob_inter_id = "";
    public static String homeDaynamicLayout4_facebook_inter_id = "";

    public static Boolean homeDaynamicLayout6_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout6 = "";
    public static String homeDaynamicLayout6_admob_inter_id = "";
    public static String homeDaynamicLayout6_facebook_inter_id = "";

    public static Boolean homeDaynamicLayout7_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout7 = "";
    public static String homeDaynamicLayout7_admob_inter_id = "";
    public static String homeDaynamicLayout7_facebook_inter_id = "";

    public static Boolean homeDaynamicLayout9_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout9 = "";
    public static String homeDaynamicLayout9_admob_inter_id = "";
    public static String homeDaynamicLayout9_facebook_inter_id = "";

    public static Boolean homeDaynamicLayout10_is_Inter = false;
    public static String ad_mode_homeDaynamicLayout10 = "";
    public static String homeDaynamicLayout10_admob_inter_id = "";
    public static String homeDaynamicLayout10_facebook_inter_id = "";

    /**
     * Favourites and TopCat follow the same four-field interstitial shape as the screens above.
     */
    public static Boolean Favourites_is_Inter = false;
    public static String ad_mode_Favourites = "";
    public static String Favourites_admob_inter_id = "";
    public static String Favourites_facebook_inter_id = "";

    public static Boolean TopCat_is_Inter = false;
    public static String ad_mode_TopCat = "";
    public static String TopCat_admob_inter_id = "";
    public static String TopCat_facebook_inter_id = "";

    /**
     * Each clearing action, history, bookmarks, cache and cookies, has its own group, so one can
     * be switched on while the others stay off.
     */
    public static Boolean clear_history_is_Inter = false;
    public static String ad_mode_clear_history = "";
    public static String clear_history_admob_inter_id = "";
    public static String clear_history_facebook_inter_id = "";

    public static Boolean clear_bookmarks_is_Inter = false;
    public static String ad_mode_clear_bookmarks = "";
    public static String clear_bookmarks_admob_inter_id = "";
    public static String clear_bookmarks_facebook_inter_id = "";

    public static Boolean clear_cache_is_Inter = false;
    public static String ad_mode_clear_cache = "";
    public static String clear_cache_admob_inter_id = "";
    public static String clear_cache_facebook_inter_id = "";

    public static Boolean clear_cookies_is_Inter = false;
    public static String ad_mode_clear_cookies = "";
    public static String clear_cookies_admob_inter_id = "";
    public static String clear_cookies_facebook_inter_id = "";


    /**
     * Image save and share actions each get their own interstitial group in the same shape.
     */
    public static Boolean save_image_is_Inter = false;
    public static String ad_mode_save_image = "";
    public static String save_image_admob_inter_id = "";
    public static String save_image_facebook_inter_id = "";

    public static Boolean share_image_is_Inter = false;
    public static String ad_mode_share_image = "";
    public static String share_image_admob_inter_id = "";
    public static String share_image_facebook_inter_id = "";

    /**
     * One interstitial group per bottom-menu entry, in the same four-field shape as the groups
     * above.
     */
    public static Boolean bottom_menu_myvideos_is_Inter = false;
    public static String ad_mode_bottom_menu_myvideos = "";
    public static String bottom_menu_myvideos_admob_inter_id = "";
    public static String bottom_menu_myvideos_facebook_inter_id = "";

    public static Boolean bottom_menu_Bookmarks_is_Inter = false;
    public static String ad_mode_bottom_menu_Bookmarks = "";
    public static String bottom_menu_Bookmarks_admob_inter_id = "";
    public static String bottom_menu_Bookmarks_facebook_inter_id = "";

    public static Boolean bottom_menu_Cleardata_is_Inter = false;
    public static String ad_mode_bottom_menu_Cleardata = "";
    public static String bottom_menu_Cleardata_admob_inter_id = "";
    public static String bottom_menu_Cleardata_facebook_inter_id = "";

    public static Boolean bottom_menu_NightMode_is_Inter = false;
    public static String ad_mode_bottom_menu_NightMode = "";
    public static String bottom_menu_NightMode_admob_inter_id = "";
    public static String bottom_menu_NightMode_facebook_inter_id = "";

    /**
     * Last interstitial group; the native and banner groups after it use different suffixes.
     */
    public static Boolean exit_is_Inter = false;
    public static String ad_mode_exit = "";
    public static String exit_admob_inter_id = "";
    public static String exit_facebook_inter_id = "";

    /**
     * Native-ad groups differ in shape: the switch ends in _native_display, the mode is prefixed
     * ad_mode_native_, and the ids end in _native_id.
     */
    public static Boolean start_native_display = false;
    public static String ad_mode_native_start = "";
    public static String start_admob_native_id = "";
    public static String start_facebook_native_id = "";

    public static Boolean MainActivity_native_display = false;
    public static String ad_mode_native_MainActivity = "";
    public static String MainActivity_admob_native_id = "";
    public static String MainActivity_facebook_native_id = "";

    public static Boolean Exit_native_display = false;
    public static String ad_mode_native_Exit = "";
    public static String Exit_admob_native_id = "";
    public static String Exit_facebook_native_id = "";

    /**
     * Banner groups use _banner_display and ad_mode_banner_; the admob ids are spelled _baneer_id
     * while the facebook ids use _banner_id, so any lookup must match each spelling exactly.
     */
    public static Boolean Main_Activity_banner_display = false;
    public static String ad_mode_banner_Main_Activity = "";
    public static String Main_Activity_admob_baneer_id = "";
    public static String Main_Activity_facebook_banner_id = "";

    public static Boolean My_Videos_banner_display = false;
    public static String ad_mode_banner_My_Videos = "";
    public static String My_Videos_admob_baneer_id = "";
    public static String My_Videos_facebook_banner_id = "";

    public static Boolean Download_Info_banner_display = false;
    public static String ad_mode_banner_Download_Info = "";
    public static String Download_Info_admob_baneer_id = "";
    public static String Download_Info_facebook_banner_id = "";

    public static Boolean MultiGroup_Info_banner_display = false;
    public static String ad_mode_banner_MultiGroup_Info = "";
    public static String MultiGroup_Info_admob_baneer_id = "";
    public static String MultiGroup_Info_facebook_banner_id = "";






    /**
     * Both lists start empty and, being non-final static fields, can be replaced as well as
     * modified by any caller, and every reader sees the same instance.
     */
    public static ArrayList<icDatas> models = new ArrayList<>();
    public static ArrayList<ImageModel> imageModels = new ArrayList<>();

}
