/*
 * Robolectric tests of the tabs in MainActivity: the add button, the count text, the TAB rows in
 * the database, the tab list, closing by cross, swipe, "delete all" or back, incognito, tabs
 * restored on the next start, and links from outside. tabList opens the list from the count button
 * and lets 100 ms pass. row lets 500 ms pass and then takes the row by adapter position rather
 * than child index, because the children can be laid out in another order after a change.
 */
package peltetec.webrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static peltetec.webrowser.Browser.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.fragment.BrowserFragment;
import peltetec.webrowser.start.Device;

/** Tabs, their list, and links from outside. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @BeforeClass
    public static void serve() throws Exception {
        Browser.serve();
    }

    @Before
    public void processStart() throws Exception {
        // Empties the static ad settings that another test class may have left set.
        TestServer.resetSettings();
    }

    @Test
    public void tabsAreAddedCountedSwitchedAndClosed() throws Exception {
        MainActivity main = open();
        BrowserFragment first = tab();
        tap(main.addTabImg);
        tap(main.addTabImg);
        BrowserFragment third = tab();
        assertTrue(shown(third.homeFragLayout) && third.isVisible() && !first.isVisible());
        // The count text, the list and the stored TAB rows must all agree on three.
        assertEquals("3", count(main));
        assertEquals(3, rows(main, "TAB").size());

        RecyclerView list = tabList(main);
        assertEquals(3, list.getChildCount());
        tap(list.getChildAt(0));
        assertSame(first, tab());
        // Picking a row also hides the list and its dimmed background.
        assertTrue(first.isVisible() && !third.isVisible() && !shown(main.dimTabListBackground));

        // The cross closes the second tab, and the rows act on the tab they show now.
        list = tabList(main);
        // The cross closes the second tab; row 1 then shows the third tab, and tapping it selects
        // that tab.
        tap(list.getChildAt(1).findViewById(R.id.deleteTab));
        assertEquals("2", count(main));
        tap(row(list, 1));
        assertTrue(tab() == third && third.isVisible());
        // A swipe closes the shown tab, and the other one shows.
        list = tabList(main);
        // ItemTouchHelper keeps its callback in the private field mCallback, read here through
        // reflection from the list's first item decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.getChildViewHolder(row(list, 1)), ItemTouchHelper.LEFT);
        // A zero advance runs the work posted by the swipe before the counts are checked.
        Device.advance(Duration.ZERO);
        assertEquals("1", count(main));
        assertEquals(1, rows(main, "TAB").size());
        assertTrue(tab() == first && first.isVisible());
    }

    @Test
    public void deleteAllAndIncognitoFromTheTabList() {
        MainActivity main = open();
        tap(main.addTabImg);
        tabList(main);
        tap(main.deleteAllTabImg);
        // Cancel keeps both tabs.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows(main, "TAB").size());
        tap(main.deleteAllTabImg);
        press(DialogInterface.BUTTON_POSITIVE);
        // "Delete all" leaves a single blank tab, stored as one TAB row of " ".
        assertEquals(List.of(" "), rows(main, "TAB"));
        assertEquals("1", count(main));
        assertTrue(shown(tab().homeFragLayout));

        tabList(main);
        // Incognito is stored under isIncognito and turns the count text orange; a second tap
        // turns it off.
        tap(main.incogonito_tablist);
        assertTrue(prefs().getBoolean("isIncognito", false));
        assertEquals(main.getResources().getColor(R.color.orange), main.tabCountText.getCurrentTextColor());
        tap(main.incogonito_tablist);
        assertFalse(prefs().getBoolean("isIncognito", true));
    }

    @Test
    public void theTabsComeBackOnTheNextStart() {
        MainActivity main = open();
        type(tab().mFocusEditText, "a.example");
        load();
        tap(main.addTabImg);
        type(tab().mFocusEditText, "b.example");
        load();
        tap(main.addTabImg);
        // Selecting the b.example tab before the restart makes it the tab that loads on the next
        // start.
        tap(tabList(main).getChildAt(1));

        main = open();
        // All three tabs come back: the b tab loads first, and row 0 then loads a.example.
        assertEquals("3", count(main));
        assertEquals("http://b.example", asked());
        tap(row(tabList(main), 0));
        assertEquals("http://a.example", asked());
    }

    @Test
    public void aLinkFromOutsideOpensInANewTab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/today"));
        // The manifest sends https VIEW intents to MainActivity.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view).setup();
        // The link opens in a tab of its own next to the first, so the count reads 2.
        assertEquals("2", count(controller.get()));
        assertEquals("https://news.example/today", asked());

        // Running (singleTask), it gets a shortcut's or a notification's link as a new intent.
        controller.newIntent(new Intent().putExtra("page_link", "https://a.example/"));
        Device.advance(Duration.ZERO);
        assertEquals("https://a.example/", asked());
        controller.newIntent(new Intent().putExtra("IndianBrowser", "True").putExtra("Browser", "https://b.example/"));
        Device.advance(Duration.ZERO);
        assertEquals("https://b.example/", asked());
        assertEquals("4", count(controller.get()));
    }

    @Test
    public void backInATabThatAPageOpenedAsANewWindowGoesBackThenClosesIt() {
        MainActivity main = open();
        BrowserFragment first = tab();
        type(first.mFocusEditText, "a.example");
        load();
        // The hit test makes onCreateWindow see an anchor to b.example, which opens in a new tab.
        shadowOf(web()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://b.example/"));
        shadowOf(web()).getWebChromeClient().onCreateWindow(web(), false, true, null);
        Device.advance(Duration.ZERO);
        BrowserFragment window = tab();
        assertNotSame(first, window);
        assertEquals("http://b.example/", load());
        type(window.mFocusEditText, "c.example");
        load();
        assertEquals("2", count(main));

        // The first back goes back within the window tab to b.example; the second has no history
        // left and closes that tab, showing the first.
        main.onBackPressed();
        show();
        assertEquals("http://b.example/", window.webviewUrl);
        main.onBackPressed();
        Device.advance(Duration.ZERO);
        assertEquals("1", count(main));
        assertEquals(1, rows(main, "TAB").size());
        assertTrue(tab() == first && first.isVisible());
    }

    @Test
    public void aRowThatShowedABlankTabShowsTheTitleOfTheTabItShowsNow() {
        MainActivity main = open();
        tap(main.addTabImg);
        type(tab().mFocusEditText, "b.example");
        load();
        RecyclerView list = tabList(main);
        // Closing the blank first tab moves the b.example tab to row 0, whose URL text must show
        // while defaultText stays hidden.
        tap(list.getChildAt(0).findViewById(R.id.deleteTab));
        View row = row(list, 0);
        assertEquals("http://b.example", ((TextView) row.findViewById(R.id.tabUrl)).getText().toString());
        assertTrue(shown(row.findViewById(R.id.tabUrl)) && !shown(row.findViewById(R.id.defaultText)));
    }

    @Test
    public void theMenuButtonLeavesNoRepeatedTabs() {
        MainActivity main = open();
        tap(main.addTabImg);
        tap(main.btn_menu);
        tap(main.btn_menu);
        // Opening the menu twice must not add the same tabs to the list a second time.
        assertEquals(2, main.tabList_recycler.getAdapter().getItemCount());
    }

    /** Opens the tab list from the tab button. */
    private static RecyclerView tabList(MainActivity main) {
        tap(main.tabCountLayout);
        // 100 ms lets the list open before its rows are read.
        Device.advance(Duration.ofMillis(100));
        return main.tabList_recycler;
    }

    /** The tab list's row at the adapter position, as laid out now. */
    private static View row(RecyclerView list, int position) {
        // 500 ms lets posted layout changes settle, so the position reflects the list as it is
        // now.
        Device.advance(Duration.ofMillis(500));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
