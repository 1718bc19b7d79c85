/*
 * Drives the history screen with rows written straight into the records database by add. The
 * screen is reached with menu(1) for history or menu(4) for bookmarks, and shown reads back what a
 * RecyclerView draws as "TITLE URL" strings. Assertions compare shown with rows from the table, so
 * each check covers both the screen and storage. Each test starts from Screens.open(), whose
 * MainActivity is kept in main for checks such as the tab count after an entry is picked.
 */
package peltetec.webrowser;

import static org.junit.Assert.*;
import static peltetec.webrowser.Browser.*;
import static peltetec.webrowser.Screens.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import peltetec.webrowser.activity.HistoryActivity;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.fragment.BrowserFragment;
import peltetec.webrowser.start.Device;

/** History and bookmarks from the bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private MainActivity main;

    @BeforeClass
    public static void serve() throws Exception {
        Browser.serve();
    }

    @Before
    public void processStart() throws Exception {
        main = Screens.open();
    }

    @Test
    public void historyShowsEachAddressOnceNewestFirstAndATapOpensItInTheTab() {
        // A is inserted twice, as A0 and A2, but the list shows one row per address with its
        // newest title, so A2 comes before B1.
        add("HISTORY", "A", "B", "A");
        HistoryActivity history = (HistoryActivity) menu(1);
        RecyclerView list = history.findViewById(R.id.historyRecycler);
        assertEquals(List.of("A2 http://a.example/", "B1 http://b.example/"), shown(list));

        // Child 1 is B; the tap finishes the history screen, and after back the tab is asked to
        // load b.example while the tab count stays 1.
        tap(list.getChildAt(1));
        assertTrue(history.isFinishing());
        back();
        assertEquals("http://b.example/", asked());
        assertEquals("1", count(main));
    }

    @Test
    public void aHistoryRowIsDeletedWithEveryVisitOfItsAddressAndTheMenuClearsAllAfterItsConfirm() {
        add("HISTORY", "A", "B", "B");
        HistoryActivity history = (HistoryActivity) menu(1);
        RecyclerView list = history.findViewById(R.id.historyRecycler);
        // Deleting the top row (B2) removes both B rows from the table, leaving only A0 in the
        // view and in storage.
        tap(list.getChildAt(0).findViewById(R.id.btnDelete));
        assertEquals(List.of("A0 http://a.example/"), shown(list));
        assertEquals(List.of("A0 http://a.example/"), rows("HISTORY"));

        // The negative button keeps the one row; only the positive button empties both the list
        // and the table.
        tap(history, "Clear history");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows("HISTORY").size());
        tap(history, "Clear history");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(list).isEmpty() && rows("HISTORY").isEmpty());
    }

    @Test
    public void bookmarksOpenOnTheirTabWithTheSameFourActions() {
        add("BOOKMARK", "A", "B", "C");
        HistoryActivity history = (HistoryActivity) menu(4);
        // menu(4) opens the pager on page 1, the bookmarks page.
        assertEquals(1, ((ViewPager) history.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView list = history.findViewById(R.id.bookmarkRecycler);
        assertEquals(List.of("C2 http://c.example/", "B1 http://b.example/", "A0 http://a.example/"), shown(list));

        // Deleting B1 leaves A0 and C2 in the table in insertion order, while the list shows C2
        // then A0, so child 1 is now A0.
        tap(list.getChildAt(1).findViewById(R.id.btnDelete));
        assertEquals(List.of("A0 http://a.example/", "C2 http://c.example/"), rows("BOOKMARK"));
        tap(list.getChildAt(1));
        back();
        assertEquals("http://a.example/", asked());

        // The screen was finished by the tap, so the menu is opened again to reach the clear
        // action.
        history = (HistoryActivity) menu(4);
        tap(history, "Clear bookmarks");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rows("BOOKMARK").isEmpty());
    }

    @Test
    public void emptyListsOfferNoClear() {
        HistoryActivity history = (HistoryActivity) menu(1);
        assertTrue(shown(history.findViewById(R.id.historyRecycler)).isEmpty());
        // With nothing listed, the clear action shows no dialog at all.
        tap(history, "Clear history");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void turningTheScreenKeepsBothLists() {
        add("HISTORY", "A");
        add("BOOKMARK", "B");
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        // Switching to landscape recreates the activity; the short advance lets queued work run so
        // the lists are filled again before they are read.
        RuntimeEnvironment.setQualifiers("+land");
        history.configurationChange();
        Device.advance(Duration.ofMillis(100));
        assertEquals(List.of("A0 http://a.example/"), shown(history.get().findViewById(R.id.historyRecycler)));
        assertEquals(List.of("B0 http://b.example/"), shown(history.get().findViewById(R.id.bookmarkRecycler)));
    }

    @Test
    public void aRowIsDeletedWhenHistoryIsTheFirstScreenOfANewProcess() {
        // Nulling the static database handle imitates a fresh process where HistoryActivity is
        // opened first; tabPosition 1 selects the bookmarks page.
        BrowserFragment.recordsDatabase = null;
        add("BOOKMARK", "A");
        HistoryActivity history = (HistoryActivity) Device.start(new Intent(main, HistoryActivity.class).putExtra("tabPosition", 1));
        tap(((RecyclerView) history.findViewById(R.id.bookmarkRecycler)).getChildAt(0).findViewById(R.id.btnDelete));
        assertTrue(rows("BOOKMARK").isEmpty());
    }

    /** One row per letter, titled with the letter and its index, at http://<letter>.example/. */
    private static void add(String table, String... letters) {
        // The index becomes part of the title, so A0 and A2 tell two rows of one address apart in
        // assertions.
        for (int i = 0; i < letters.length; i++) {
            db().insertData(letters[i] + i, "http://" + letters[i].toLowerCase() + ".example/", table);
        }
    }

    /** "TITLE URL" of each row the list shows. */
    private static List<String> shown(RecyclerView list) {
        // Only attached child views are read, not the adapter's data.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.adapterTitle)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.adapterUrl)).getText());
        }
        return rows;
    }
}
