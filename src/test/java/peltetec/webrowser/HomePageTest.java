/*
 * Checks the home page sections of the browser tab against files served from the folder that the
 * Home base class fills. Each test writes its replies with data, opens MainActivity with open,
 * then counts the children of a grid or reads the texts and intents the app produced. Clicks go
 * directly to views, and the resulting intent is taken from Device.nextStarted, sometimes started
 * in turn with Device.start to follow the flow into a second activity. Preferences and static ad
 * flags on FilesVariableData are set before open; they steer the country, the launch counter, the
 * offer index and the top category interstitial.
 */
package peltetec.webrowser;

import static peltetec.webrowser.Browser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsService;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.browser.customtabs.CustomTabsService;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.List;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.activity.CustomChromeActivity;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.ManageLayoutActivity;
import peltetec.webrowser.activity.MultiGroupActivity;
import peltetec.webrowser.start.Device;

/** The home page's main grid, home apps, top categories, running text and offer, and show/hide. */
public class HomePageTest extends Home {

    /**
     * Two JSON lines of common sites: Shop has no country_code and Bahn is tagged Germany, so the
     * country setting decides which one the grid shows. Single quotes become double quotes when
     * data writes the file.
     */
    static final String SITES = "{'name':'Shop','link':'http://backend.example/shop.html'}\n"
            + "{'name':'Bahn','link':'b','country_code':'Germany'}\n";

    /**
     * Child count of a ViewGroup found in the current tab, used for grids and recycler views
     * alike.
     */
    private static int count(int id) {
        return ((ViewGroup) view(id)).getChildCount();
    }

    private static List<String> texts() {
        return Device.texts(tab().getActivity());
    }

    @Test
    public void mainGridShowsTheCommonSitesAndATapOpensOneInAPageOrACustomTab() throws Exception {
        data(DATA + "getFixBookmarsCommonApp.jsonl", SITES);
        open();
        // With no country set only Shop is drawn, so child 0 is the Shop tile.
        assertEquals(1, count(R.id.mainGridLayout));
        ((ViewGroup) view(R.id.mainGridLayout)).getChildAt(0).performClick();
        Intent site = Device.nextStarted();
        assertEquals(CustomChromeActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("Shop", site.getStringExtra("page_title"));

        // No Custom Tabs browser: the app's own page. A picture that fails leaves it open; a phone link goes to the dialer.
        Device.start(site);
        Device.waitFor(100);
        // CustomChromeActivity hands off to a second activity; starting that intent gives the
        // viewer whose WebView loaded the link.
        Activity viewer = Device.start(Device.nextStarted());
        WebView page = viewer.findViewById(R.id.webViewShow);
        assertEquals("http://backend.example/shop.html", shadowOf(page).getLastLoadedUrl());
        // A proxy request whose getUrl returns a .png address and whose other methods return
        // false, fed to the error callback.
        WebResourceRequest picture = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://backend.example/logo.png") : false);
        shadowOf(page).getWebViewClient().onReceivedError(page, picture, null);
        assertFalse(viewer.isFinishing());
        shadowOf(page).getWebViewClient().onPageStarted(page, "tel:123", null);
        assertEquals("tel:123", Device.nextStarted().getDataString());

        // Once a package handles http views and offers a Custom Tabs service, the same intent
        // opens as a Custom Tab: a VIEW intent aimed at com.android.chrome that carries a session
        // extra.
        installCustomTabsBrowser();
        ActivityController<CustomChromeActivity> chrome = Robolectric.buildActivity(CustomChromeActivity.class, site).setup();
        Device.waitFor(100);
        Intent tab = Device.nextStarted();
        assertEquals("http://backend.example/shop.html", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // After destroy no service connection may stay bound, so the Custom Tabs binding has been
        // released.
        chrome.destroy();
        assertEquals(List.of(), shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections());
    }

    @Test
    public void theCountryChosenPicksTheGrid() throws Exception {
        data(DATA + "getFixBookmarsCommonApp.jsonl", SITES, DATA + "FixApps.json", "{'result':[{'name':'Desi','link':'d'}]}");
        // commit writes synchronously, so open sees the country at once.
        prefs().edit().putString("country", "Germany").commit();
        open();
        assertTrue(texts().contains("Bahn"));
        assertFalse(texts().contains("Shop"));
        // For India the grid is expected to show Desi from FixApps.json.
        prefs().edit().putString("country", "India").commit();
        open();
        assertTrue(texts().contains("Desi"));
    }

    @Test
    public void homeAppsShowOnceMainActivityKeepsThemAndATapOpensOne() throws Exception {
        data(DATA + "HomeApps.json", "{'result':[{'name':'Mail','link':'http://backend.example/mail.html'}]}");
        open();
        // One entry in HomeApps.json gives one tile; its tap passes the link as page_link.
        assertEquals(1, count(R.id.homeAppsGridLayout));
        ((ViewGroup) view(R.id.homeAppsGridLayout)).getChildAt(0).performClick();
        assertEquals("http://backend.example/mail.html", Device.nextStarted().getStringExtra("page_link"));
    }

    @Test
    public void aTopCategoryOpensItsSitesAfterTheInterstitialAndASiteOpens() throws Exception {
        data(DATA + "TopCategoryName.json", "{'result':[{'cat_name':'News','cat_code':'N'},{'cat_name':'Travel','cat_code':'T'},"
                        + "{'cat_name':'Local news','cat_code':'N'}]}",
                DATA + "Topapps.json", "{'result':[{'website_name':'Daily','website_url':'http://backend.example/daily.html','web_category':'N'},"
                        + "{'website_name':'Trips','website_url':'t','web_category':'T'}]}");
        // The top category interstitial is switched on in admob mode, so each tap goes through the
        // ad step; the 500 ms waits let it finish before the intent is read.
        FilesVariableData.TopCat_is_Inter = true;
        FilesVariableData.ad_mode_TopCat = "admob";
        open();
        // All three categories are drawn even though two share code N.
        assertEquals(3, count(R.id.topCatRecyclerView));
        // A later category sharing an earlier one's code opens too.
        ((RecyclerView) view(R.id.topCatRecyclerView)).getChildAt(2).performClick();
        Device.waitFor(500);
        assertEquals("N", Device.nextStarted().getStringExtra("codename"));
        ((RecyclerView) view(R.id.topCatRecyclerView)).getChildAt(0).performClick();
        Device.waitFor(500);
        Intent group = Device.nextStarted();
        assertEquals("N", group.getStringExtra("codename"));
        ListView sites = ((MultiGroupActivity) Device.start(group)).findViewById(R.id.siteList);
        // Only Daily has web_category N, so the list holds one site.
        assertEquals(1, sites.getAdapter().getCount());
        sites.performItemClick(null, 0, 0);
        assertEquals("http://backend.example/daily.html", Device.nextStarted().getStringExtra("page_link"));
    }

    @Test
    public void offlineTheHomePageShowsWhatWasKeptAndNoGrid() throws Exception {
        data(DATA + "getFixBookmarsCommonApp.jsonl", SITES, DATA + "HomeApps.json", "{'result':[{'name':'Mail','link':'m'}]}",
                DATA + "TopCategoryName.json", "{'result':[{'cat_name':'News','cat_code':'N'}]}");
        // The first open, online, lets the app keep its replies; the second, with no active
        // network, shows the kept home apps and top category but no main grid.
        open();
        offline();
        open();
        assertEquals(0, count(R.id.mainGridLayout));
        assertEquals(1, count(R.id.homeAppsGridLayout));
        assertEquals(1, count(R.id.topCatRecyclerView));
    }

    @Test
    public void emptyRepliesLeaveTheSectionsEmpty() throws Exception {
        // Each source answers with an empty result, object or array, including the search key,
        // games and running text endpoints.
        data(DATA + "HomeApps.json", "{'result':[]}", DATA + "getSearchKey.php", "{}", "pub.gamezop.com/v3/games", "{}",
                "app-data.example/browserdata/getRunningText.php", "[]");
        open();
        assertEquals(0, count(R.id.mainGridLayout) + count(R.id.homeAppsGridLayout) + count(R.id.topCatRecyclerView));
        assertEquals(View.GONE, tab().runningText.getVisibility());
    }

    @Test
    public void theRunningTextAndTheOfferOpenTheirLinks() throws Exception {
        data("app-data.example/browserdata/getRunningText.php", "[{'text':'Big sale','link':'http://backend.example/sale.html'}]",
                "app-data.example/DialogOffer/getDialogOffer.php", "{'result':[{'type':'App','image':'','link':'market://details?id=a.b'},"
                        + "{'type':'Offer','image':'','link':'http://backend.example/offer.html'}]}");
        // Seeding the launch counter at 4 makes this open the launch that shows the offer dialog.
        prefs().edit().putInt("makeStringReq", 4).commit();
        open();
        assertEquals("Big sale", tab().runningText.getText().toString());
        // Tapping the running text asks the tab to load its link.
        tab().runningText.performClick();
        assertEquals("http://backend.example/sale.html", asked());

        // The fifth launch offers item 1 (an offer, opened in the tab), the third and fourth item 0 (an app).
        ShadowDialog.getLatestDialog().findViewById(R.id.home_image).performClick();
        assertEquals("http://backend.example/offer.html", asked());
        // Counter 2 with dialogKey 0 picks item 0, the App entry, whose market link is started as
        // an intent instead of being loaded in the tab.
        prefs().edit().putInt("makeStringReq", 2).putInt("dialogKey", 0).commit();
        open();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_image).performClick();
        assertEquals("market://details?id=a.b", Device.nextStarted().getDataString());
    }

    @Test
    public void theSwitchesOfShowHideHideTheirSections() throws Exception {
        // With no arguments, data leaves just the empty top category files.
        data();
        ActivityController<MainActivity> main = open();
        view(R.id.manageLayoutBtn).performClick();
        // Starting the intent from the manage button gives a live ManageLayoutActivity whose
        // switches are then toggled.
        ManageLayoutActivity manage = (ManageLayoutActivity) Device.start(Device.nextStarted());
        manage.findViewById(R.id.topNewsSwitch).performClick();
        manage.findViewById(R.id.topGamesSwitch).performClick();
        // Pause and resume make MainActivity apply the switch states: news and games are hidden,
        // while shopping, left alone, stays visible.
        main.pause().resume();
        assertEquals(View.GONE, view(R.id.topNewsLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.gamesLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.shoppingLayout).getVisibility());
        // Toggling news a second time shows it again on the next resume.
        manage.findViewById(R.id.topNewsSwitch).performClick();
        main.pause().resume();
        assertEquals(View.VISIBLE, view(R.id.topNewsLayout).getVisibility());
    }

    /** A browser package with a VIEW activity and a Custom Tabs service that opens sessions. */
    private static void installCustomTabsBrowser() {
        // Registers com.android.chrome with an activity that takes default-category http VIEW
        // intents and a service for the Custom Tabs connection action, so a lookup for a Custom
        // Tabs browser finds it.
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.chrome";
        pm.installPackage(info);
        ComponentName browser = new ComponentName("com.android.chrome", "Browser");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("com.android.chrome", "Tabs");
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        // The proxy answers true for every boolean method and null otherwise, so calls that report
        // success return true.
        Object service = Proxy.newProxyInstance(ICustomTabsService.class.getClassLoader(), new Class<?>[]{ICustomTabsService.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null);
        // Binding to the Tabs component hands back a Binder whose queryLocalInterface returns the
        // proxy, so the AIDL client uses that object directly.
        shadowOf(app).setComponentNameAndServiceForBindService(tabs, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) service;
            }
        });
    }
}
