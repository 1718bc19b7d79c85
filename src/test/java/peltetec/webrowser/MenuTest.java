/*
 * Robolectric tests that drive the browser's bottom menu grid and the page popup menu on a loaded
 * page, then check the intents started, the preferences written, the views shown and the database
 * rows. Every test begins in processStart, which resets settings, opens MainActivity, keeps its
 * current tab and loads "example.com", so each check runs against that page. The helpers cell,
 * clear and pageMenu wrap the tap sequences. cell opens the menu, clicks a grid position and
 * returns the next started intent. clear runs Clear Data through its dialogs. pageMenu calls the
 * popup's item listener with a menu item id.
 */
package peltetec.webrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static peltetec.webrowser.Browser.*;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.PopupMenu;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.fragment.BrowserFragment;
import peltetec.webrowser.start.Device;

/** The bottom menu's cells and the page menu's actions, on a page. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MainActivity main;
    private BrowserFragment tab;

    /**
     * Runs once per class, before any test opens the activity.
     */
    @BeforeClass
    public static void serve() throws Exception {
        Browser.serve();
    }

    @Before
    public void processStart() throws Exception {
        // Settings are reset before the activity opens, because statics and stored settings
        // outlive a test in the same Robolectric process.
        TestServer.resetSettings();
        main = open();
        tab = tab();
        type(tab.mFocusEditText, "example.com");
        load();
    }

    @Test
    public void theMenuOpensClosesAndOpensScreens() {
        tap(main.btn_menu);
        // The 100 ms advance lets the menu finish opening before its texts are read.
        Device.advance(Duration.ofMillis(100));
        assertTrue(Device.texts(main).containsAll(List.of("My Videos", "Downloads", "Clear Data", "Exit")));
        tap(main.btn_menu);
        // A second tap on the menu button closes the menu, and the dim layer goes with it.
        assertFalse(shown(main.dimRelativeLayout));

        // My Videos asks for the storage permission first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", cell(0).getAction());
        // Once both storage permissions are granted, cell 0 starts MyVideos instead of the
        // permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Indexed by cell position; only the positions in the loop below are read, so the empty
        // entries are never used. Cells 1 and 4 both start HistoryActivity and differ only by
        // their tabPosition extra: 1 for cell 4, and 0 (or absent, which reads as 0) for the
        // others.
        String[] screens = {"MyVideos", "HistoryActivity", "DownloadInfo", "", "HistoryActivity", "", "", "SettingActivity"};
        for (int cell : new int[]{0, 1, 2, 4, 7}) {
            Intent started = cell(cell);
            assertEquals("peltetec.webrowser.activity." + screens[cell], started.getComponent().getClassName());
            assertEquals(cell == 4 ? 1 : 0, started.getIntExtra("tabPosition", 0));
        }
        // Cell 11 is Exit; its intent is not checked, only that the activity is finishing.
        cell(11);
        assertTrue(main.isFinishing());
    }

    @Test
    public void modeCellsSwitchTheirModes() {
        cell(5);
        // The default false means the assertion passes only if cell 5 wrote true.
        assertTrue(prefs().getBoolean("isIncognito", false));
        cell(9);
        assertEquals(main.getResources().getColor(R.color.light_yellow), tint(main));
        // The first tap on cell 10 switches the user agent; the second switches desktop mode off
        // again. The default true makes the check prove that false was written.
        cell(10);
        assertEquals(MainActivity.newUserAgent, web().getSettings().getUserAgentString());
        cell(10);
        assertFalse(prefs().getBoolean("isDesktopMode", true));

        // Cell 8 enters full screen: it hides the search and lower bars, shows showLayoutImg and
        // sets FLAG_FULLSCREEN. Tapping showLayoutImg reverses the view changes.
        cell(8);
        assertTrue(!shown(tab.searchBarLayout) && shown(tab.showLayoutImg) && !shown(main.lowerLayout));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tap(tab.showLayoutImg);
        assertTrue(shown(tab.searchBarLayout) && !shown(tab.showLayoutImg) && shown(main.lowerLayout));
    }

    @Test
    public void theAdBlockerOpensAfterAShare() {
        // The first use of cell 3 shows the premium feature panel instead of blocking ads.
        cell(3);
        assertTrue(shown(main.premieum_feature_layout));
        // The WhatsApp tap only closes the panel. The Facebook tap then sets premieumFeature to 2
        // and opens the store link, yet ads stay unblocked until cell 3 is used again.
        tap(main.whatsappGroups);
        assertFalse(shown(main.premieum_feature_layout));
        tap(main.facebookGroups);
        assertEquals(2, prefs().getInt("premieumFeature", 0));
        assertEquals("market://details?id=com.facebook.katana", Device.nextStarted().getDataString());
        assertFalse(prefs().getBoolean("isAdsBlocked", false));

        // Once the share is recorded, cell 3 turns ad blocking on and reloads the page exactly
        // once.
        cell(3);
        assertTrue(prefs().getBoolean("isAdsBlocked", false));
        assertEquals(1, shadowOf(web()).getReloadInvocations());
    }

    @Test
    public void clearDataClearsEachKindAfterItsConfirm() throws Exception {
        // Seeds one kind of data for each clear row: a bookmark, a cache file and a cookie. The
        // history row comes from the page loaded in processStart.
        main.recordsDatabase.insertData("B", "http://b.example", "BOOKMARK");
        File cached = new File(main.getCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        CookieManager.getInstance().setCookie("https://a.example", "id=1");
        // These two settings send Clear Data through an admob interstitial, which is why clear
        // advances the clock after tapping the cell.
        FilesVariableData.bottom_menu_Cleardata_is_Inter = true;
        FilesVariableData.ad_mode_bottom_menu_Cleardata = "admob";

        // Cancelling the history confirm leaves the single history row of the loaded page.
        clear(R.id.clear_history, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows(main, "HISTORY").size());
        for (int row : new int[]{R.id.clear_history, R.id.clear_bookMark, R.id.clear_cache, R.id.clear_cookies}) {
            clear(row, DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(rows(main, "HISTORY").isEmpty() && rows(main, "BOOKMARK").isEmpty() && !cached.exists());
        assertNull(CookieManager.getInstance().getCookie("https://a.example"));
    }

    @Test
    public void thePageIsBookmarkedSearchedAndShared() {
        pageMenu(0);
        // rows gives "TITLE URL"; here the stored title is the address itself.
        assertEquals(List.of("http://example.com http://example.com"), rows(main, "BOOKMARK"));
        assertEquals("http://example.com added in bookmark", ShadowToast.getTextOfLatestToast());

        // Item 1 opens the find bar in place of the search bar.
        pageMenu(1);
        assertTrue(shown(tab.searchTextLayout) && !shown(tab.searchbar));
        // Back closes the find bar first and leaves the page.
        main.onBackPressed();
        assertTrue(!shown(tab.searchTextLayout) && shown(tab.searchbar));
        assertEquals("http://example.com", tab.webviewUrl);

        // Item 3 wraps a text intent carrying the page address in a chooser.
        pageMenu(3);
        Intent chooser = Device.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://example.com", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aShortcutReopensThePage() {
        // Item 2 pins a shortcut whose intent carries the page in the page_link extra.
        pageMenu(2);
        Intent shortcut = main.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        assertEquals("http://example.com", shortcut.getStringExtra("page_link"));
        // Starting the shortcut's intent makes a new MainActivity, and asked() shows that it
        // requests the same page.
        assertEquals("2", count((MainActivity) Device.start(shortcut)));
        assertEquals("http://example.com", asked());
    }

    /** Clear Data, through its interstitial, then the row and the button of its confirm. */
    private void clear(int row, int button) {
        cell(6);
        // One second lets the interstitial pass so that the choices dialog is the latest one.
        Device.advance(Duration.ofSeconds(1));
        Dialog choices = ShadowDialog.getLatestDialog();
        tap(choices.findViewById(row));
        // Tapping a row closes the choices dialog; the confirm that press answers then takes its
        // place.
        assertFalse(choices.isShowing());
        press(button);
    }

    /** Opens the bottom menu and taps the cell; returns what it started. */
    private Intent cell(int position) {
        tap(main.btn_menu);
        Device.advance(Duration.ofMillis(100));
        // Checks the menu really opened before clicking, so a wrong position fails here rather
        // than later.
        assertTrue(shown(main.dimRelativeLayout));
        GridView grid = main.findViewById(R.id.custom_menuGrid);
        // Position and id are both the cell index.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Device.advance(Duration.ofMillis(100));
        assertFalse(shown(main.dimRelativeLayout));
        // Null-returning or not, this is whatever the cell started, so callers that only need side
        // effects can ignore it.
        return Device.nextStarted();
    }

    /** Taps the item of the page menu (the button at the end of the search bar). */
    private void pageMenu(int item) {
        tap(main.findViewById(R.id.pageMenuBtn));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called with findItem(item), so item is the menu item's id, not its index
        // in the list.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }
}
