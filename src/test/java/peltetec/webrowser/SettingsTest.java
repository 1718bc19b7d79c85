/*
 * Robolectric tests of the settings screen, the accessibility text-size screen and the clear-data
 * screen. The local server starts once for the class, and each test opens the browser anew,
 * keeping it in main. The stored keys "isjavascript" and "isCookies" hold true when the feature is
 * off, so an unchecked box and a true value go together. clearAll runs the same four clear rows on
 * any screen that has them, and proves that Cancel leaves the data in place first.
 */
package peltetec.webrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static peltetec.webrowser.Browser.*;
import static peltetec.webrowser.Screens.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import peltetec.webrowser.activity.ClearDataActivity;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.PrivacyPolicy;
import peltetec.webrowser.activity.SettingActivity;
import peltetec.webrowser.start.Device;

/** Settings, accessibility and the clear-data screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The latest opened browser; clearAll uses it as the Context for the cache folder and for
     * starting ClearDataActivity.
     */
    private MainActivity main;

    @BeforeClass
    public static void serve() throws Exception {
        Browser.serve();
    }

    @Before
    public void processStart() throws Exception {
        // A fresh browser before each test, so that no screen opened by an earlier test is still
        // on top.
        main = Screens.open();
    }

    @Test
    public void javascriptAndCookieBoxesSwitchThemOffInTheBrowser() {
        // Menu item 7 opens the settings screen, as the cast requires; both boxes start checked.
        SettingActivity settings = (SettingActivity) menu(7);
        assertTrue(settings.javascriptCheckBox.isChecked() && settings.cookiesCheckBox.isChecked());
        tap(settings.findViewById(R.id.checkboxJavascriptEnabled));
        tap(settings.findViewById(R.id.checkboxCookieEnabled));
        // Unchecking both boxes stores true under both keys, and cookies stop at once through
        // CookieManager.
        assertTrue(prefs().getBoolean("isjavascript", false) && prefs().getBoolean("isCookies", false));
        assertFalse(CookieManager.getInstance().acceptCookie());
        settings.onBackPressed();
        back();
        // JavaScript is checked only after both backs, since the browser's WebView picks it up on
        // the way back from settings.
        assertFalse(web().getSettings().getJavaScriptEnabled());
    }

    @Test
    public void storedOffSettingsShowUncheckedAndABoxTurnsItBackOn() throws Exception {
        prefs().edit().putBoolean("isjavascript", true).putBoolean("isCookies", true).commit();
        // Reopening reads the stored true values, so both boxes come up unchecked.
        Screens.open();
        SettingActivity settings = (SettingActivity) menu(7);
        assertFalse(settings.javascriptCheckBox.isChecked() || settings.cookiesCheckBox.isChecked());
        tap(settings.findViewById(R.id.checkboxCookieEnabled));
        // Checking cookies again both re-enables CookieManager and stores isCookies as false.
        assertTrue(CookieManager.getInstance().acceptCookie() && !prefs().getBoolean("isCookies", true));
    }

    @Test
    public void settingsAndTheClearDataScreenClearEachKindAfterItsConfirm() throws Exception {
        // Both screens offer the same four rows, so one helper checks each of them.
        clearAll(menu(7));
        clearAll(Device.start(new Intent(main, ClearDataActivity.class)));
    }

    @Test
    public void policyDefaultBrowserVersionAndOrientation() {
        Activity settings = menu(7);
        assertEquals("Web Browser 1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        tap(settings, "Privacy policy");
        // The tap only records the intent, so the policy page is started by hand to see which URL
        // it loads.
        Activity policy = Device.start(Device.nextStarted());
        assertTrue(policy instanceof PrivacyPolicy);
        assertEquals("http://www.browserapp.example/privacy-policy.html", shadowOf((WebView) policy.findViewById(R.id.WebView)).getLastLoadedUrl());

        tap(settings, "Default browser");
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, Device.nextStarted().getAction());
        // Held upright, OK keeps the screen in portrait.
        tap(settings, "Orientation");
        // Robolectric's default screen is upright, so OK on the orientation dialog picks portrait.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());
    }

    @Test
    public void theSliderSetsTheBrowsersTextSizeWithAPreview() {
        Activity settings = menu(7);
        tap(settings, "Accessibility");
        Activity accessibility = Device.start(Device.nextStarted());
        SeekBar bar = accessibility.findViewById(R.id.fontSeekbar);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(12);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Worked numbers: bar progress 12 is stored as 120 (ten times the progress) and previewed
        // at 24 sp (twice the progress).
        assertEquals(120, prefs().getInt("webviewFontSize", 0));
        TextView preview = accessibility.findViewById(R.id.fontText);
        assertEquals(24 * preview.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.1);

        // A tap without a drag keeps the size.
        accessibility = Device.start(new Intent(accessibility, accessibility.getClass()));
        bar = accessibility.findViewById(R.id.fontSeekbar);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(120, prefs().getInt("webviewFontSize", 0));

        accessibility.onBackPressed();
        settings.onBackPressed();
        back();
        // Back in the browser, the stored 120 becomes the WebView's text zoom in percent.
        assertEquals(120, web().getSettings().getTextZoom());
    }

    /** Each of the screen's four clear rows, after a Cancel that keeps the data. */
    private void clearAll(Activity screen) throws Exception {
        // One history row, one bookmark, a cache file and a cookie are seeded, one for each clear
        // row.
        db().insertData("A", "http://a.example/", "HISTORY");
        db().insertData("B", "http://b.example/", "BOOKMARK");
        File cached = new File(main.getCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        CookieManager.getInstance().setCookie("http://a.example/", "id=1");
        tap(screen, "Clear bookmarks");
        // Cancel on the bookmark row keeps the single bookmark.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows("BOOKMARK").size());
        // Each row is confirmed in turn, after which the history, the bookmarks, the cache file
        // and the cookie are all gone.
        for (String row : new String[]{"Clear history", "Clear bookmarks", "Clear cache", "Clear cookies"}) {
            tap(screen, row);
            press(DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(rows("HISTORY").isEmpty() && rows("BOOKMARK").isEmpty() && !cached.exists());
        assertNull(CookieManager.getInstance().getCookie("http://a.example/"));
    }
}
