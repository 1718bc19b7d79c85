/*
 * Drives the browser screen the way a user does and checks what the tab, its WebView and the app's
 * tables end up with. The Browser helpers play the engine's part: type() submits a field, the app
 * asks the WebView for an address, and load() or show() fire the page callbacks the tab reacts to.
 * open() resets statics and builds a fresh MainActivity. Static FilesVariableData fields and
 * stored prefs are set before open(), since the activity reads them while it is created.
 */
package peltetec.webrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static peltetec.webrowser.Browser.*;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.AdInit.StartActivity;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.fragment.BrowserFragment;
import peltetec.webrowser.start.Device;

/** From Start to the browser, opening a page, back, forward, home, Back, a download. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {

    @BeforeClass
    public static void serve() throws Exception {
        // Answers the category requests MainActivity makes at creation with empty results.
        Browser.serve();
    }

    @Before
    public void processStart() throws Exception {
        TestServer.resetSettings();
    }

    @Test
    public void startOpensTheBrowserWithOneTabOnItsHomePage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.startButton).performClick();
        // The Start click only queues an intent; Device.start creates the activity it names.
        MainActivity main = (MainActivity) Device.start(Device.nextStarted());
        assertEquals("1", count(main));
        assertTrue(shown(tab().homeFragLayout));
        // One TAB row with an empty title and URL, which rows() joins into a single space.
        assertEquals(List.of(" "), rows(main, "TAB"));
    }

    @Test
    public void theBannerFollowsItsSettings() {
        FilesVariableData.quera_link = "http://backend.example/qureka.html";
        // Set before each open(), because the banner is chosen while MainActivity is created.
        FilesVariableData.Main_Activity_banner_display = true;
        FilesVariableData.ad_mode_banner_Main_Activity = "admob";
        ViewGroup banner = open().findViewById(R.id.adViewContainer);
        // The first child of the container is the AdView class of the chosen ad library.
        assertEquals(com.google.android.gms.ads.AdView.class, banner.getChildAt(0).getClass());
        FilesVariableData.ad_mode_banner_Main_Activity = "facebook";
        banner = open().findViewById(R.id.adViewContainer);
        assertEquals(com.facebook.ads.AdView.class, banner.getChildAt(0).getClass());
        FilesVariableData.ad_mode_banner_Main_Activity = "qureka";
        MainActivity main = open();
        assertTrue(Device.texts(main).contains("Play and win"));
        // The in-app banner opens quera_link as the data of the started intent.
        main.findViewById(R.id.main_act_banner).performClick();
        assertEquals(FilesVariableData.quera_link, Device.nextStarted().getDataString());

        FilesVariableData.Main_Activity_banner_display = false;
        // With the banner off and ad_mode_second_page set, no banner text shows, yet opening the
        // screen starts the same link.
        FilesVariableData.ad_mode_second_page = "qureka";
        assertFalse(Device.texts(open()).contains("Play and win"));
        assertEquals(FilesVariableData.quera_link, Device.nextStarted().getDataString());
    }

    @Test
    public void anAddressOrWordsOpenAPageThatIsShownAndStored() {
        MainActivity main = open();
        BrowserFragment tab = tab();
        type(tab.mFocusEditText, "example.com");
        assertEquals("http://example.com", load());
        assertTrue(shown(tab.browserFragLayout) && !shown(tab.homeFragLayout));
        assertEquals("http://example.com", tab.searchViewText.getText().toString());
        assertEquals("http://example.com", tab.webviewUrl);
        assertEquals("http://example.com", tab.webviewTitle);
        // Title and URL are both the address, and the history gets the same single row.
        assertEquals(List.of("http://example.com http://example.com"), rows(main, "TAB"));
        assertEquals(rows(main, "TAB"), rows(main, "HISTORY"));

        // Words go to the engine chosen from the search bar's icon; incognito keeps them out of the history.
        main.findViewById(R.id.engineImg).performClick();
        PopupMenu engines = ShadowPopupMenu.getLatestPopupMenu();
        // Item id 2 picks the engine whose search address is expected below; the space in the
        // words is encoded as %20.
        shadowOf(engines).getOnMenuItemClickListener().onMenuItemClick(engines.getMenu().findItem(2));
        // commit() writes at once, so the incognito flag is in place before the search is typed.
        prefs().edit().putBoolean("isIncognito", true).commit();
        type(tab.searchViewText, "cheap flights");
        String search = "https://www.bing.com/search?q=cheap%20flights";
        assertEquals(search, load());
        // The tab's one row is replaced, while the history keeps only its row from the first page.
        assertEquals(List.of(search + " " + search), rows(main, "TAB"));
        assertEquals(1, rows(main, "HISTORY").size());
    }

    @Test
    public void theWebViewFollowsTheStoredSettings() {
        // Written before open(), since the tab sets up its WebView from these prefs while
        // MainActivity is created.
        prefs().edit().putBoolean("isDesktopMode", true).putBoolean("isjavascript", true).putBoolean("isCookies", true)
                .putBoolean("isReaderMode", true).putInt("webviewFontSize", 150).putBoolean("isAdsBlocked", true).commit();
        MainActivity main = open();
        WebSettings settings = web().getSettings();
        // Desktop mode shows as the app's own user agent; JavaScript and cookies are expected off
        // even though their stored values are true.
        assertEquals(MainActivity.newUserAgent, settings.getUserAgentString());
        assertFalse(settings.getJavaScriptEnabled());
        assertFalse(CookieManager.getInstance().acceptCookie());
        assertEquals(150, settings.getTextZoom());
        // With reader mode stored, a light yellow colour is expected over the page frame.
        assertEquals(main.getResources().getColor(R.color.light_yellow), tint(main));
        // With ad blocking on, the tab answers a request to an ad host itself and lets other
        // requests pass through.
        assertNotNull(intercept("https://ads.example.net/banner.js"));
        assertNull(intercept("https://example.com/app.js"));
    }

    @Test
    public void backForwardAndHomeFollowThePage() {
        MainActivity main = open();
        BrowserFragment tab = tab();
        // Each button is a pair of views, one for on and one for off; the check is which of the
        // pair shows.
        assertTrue(shown(main.goBackOff) && shown(main.goForwardOff) && shown(main.homeOff));
        twoPages(tab);
        assertTrue(shown(main.goBackOn) && shown(main.goForwardOff) && shown(main.homeOn));

        main.goBackOn.performClick();
        // The click only asks the WebView to go back; show() then plays the page callbacks for the
        // entry it is now at.
        show();
        assertEquals("http://a.example", tab.searchViewText.getText().toString());
        assertTrue(shown(main.goForwardOn));
        main.goForwardOn.performClick();
        show();
        assertEquals("http://b.example", tab.webviewUrl);
        assertTrue(shown(main.goForwardOff));

        main.homeOn.performClick();
        // Home asks for about:blank, and the tab's row goes back to empty.
        assertEquals("about:blank", load());
        assertTrue(shown(tab.homeFragLayout) && shown(main.homeOff) && shown(main.goBackOff));
        assertEquals(List.of(" "), rows(main, "TAB"));
    }

    @Test
    public void backClosesAPanelThenGoesBackThenHomeThenExits() {
        MainActivity main = open();
        BrowserFragment tab = tab();
        twoPages(tab);
        // Back first closes the open tab list, then the menu, without touching the page.
        main.tabCountLayout.performClick();
        main.onBackPressed();
        assertFalse(shown(main.dimTabListBackground));
        main.btn_menu.performClick();
        main.onBackPressed();
        assertFalse(shown(main.dimRelativeLayout));
        assertEquals("http://b.example", tab.webviewUrl);

        // With no panel open, Back moves through the history, then to the home page, then asks for
        // a second press.
        main.onBackPressed();
        show();
        assertEquals("http://a.example", tab.webviewUrl);
        main.onBackPressed();
        assertEquals("about:blank", load());
        assertTrue(shown(tab.homeFragLayout));
        main.onBackPressed();
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());

        // The next press shows an exit dialog. Its checkbox stores isAdsHide without finishing,
        // and its exit button finishes the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.ads_app_chekcbox).performClick();
        assertTrue(prefs().getBoolean("isAdsHide", false));
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.exitAppInstallAds).performClick();
        assertTrue(main.isFinishing());

        // With ads hidden, two Backs exit.
        main = open();
        // With isAdsHide stored, the first Back only warns and the second finishes at once.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDownloadGoesToTheDownloadService() {
        MainActivity main = open();
        Application app = main.getApplication();
        DownloadListener listener = shadowOf(web()).getDownloadListener();
        listener.onDownloadStart("http://files.example/get?id=7", "Agent/1", "attachment; filename=\"report.pdf\"", "application/pdf", 5000000000L);
        // Without storage permission the listener asks for it, and no service starts yet.
        assertNull(shadowOf(app).getNextStartedService());
        // Grant results of 0 are PERMISSION_GRANTED for both requested permissions; the pending
        // download then goes to the service.
        main.onRequestPermissionsResult(65, shadowOf(main).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("peltetec.webrowser.downloads.backgroundService.DownloadNotificationService", service.getComponent().getClassName());
        assertEquals("download information", service.getAction());
        // Each pair is an extra's name after the "download " prefix, followed by its expected
        // value. The file name comes from the Content-Disposition header.
        String[] extras = {"url", "http://files.example/get?id=7", "filename", "report.pdf", "userAgent", "Agent/1",
                "contentDispo", "attachment; filename=\"report.pdf\"", "mimetype", "application/pdf"};
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], service.getStringExtra("download " + extras[i]));
        }
        // Five billion does not fit an int, so this checks that the length is passed as a long.
        assertEquals(5000000000L, service.getLongExtra("download contentLength", 0));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission held, the service starts at once. With no Content-Disposition, the name
        // is taken from the URL.
        listener.onDownloadStart("http://files.example/b.zip", "Agent/1", null, "application/zip", 10);
        assertEquals("b.zip", shadowOf(app).getNextStartedService().getStringExtra("download filename"));
    }

    private static void twoPages(BrowserFragment tab) {
        // The first address goes in through the home page field and the second through the search
        // bar, leaving a and b in the history.
        type(tab.mFocusEditText, "a.example");
        load();
        type(tab.searchViewText, "b.example");
        load();
    }

    /** What the tab answers for a request the page makes: null lets it through. */
    private static Object intercept(String url) {
        // Every method of the proxy returns the parsed Uri, which is what getUrl needs.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(BrowserScreenTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        return shadowOf(web()).getWebViewClient().shouldInterceptRequest(web(), request);
    }
}
