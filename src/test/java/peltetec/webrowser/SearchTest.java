/*
 * Robolectric checks of the search suggestion popup. The test serves a keyword reply and a term
 * list, stores one history row, types "new" into the current tab's focus box, and expects the
 * popup to show the matching keyword, five terms and the one history row. The arrow on a row
 * copies that word into the box. A tap on a row then searches it and hides the popup. Typing into
 * the address bar also lists history titles, and a tap on one opens its page.
 */
package peltetec.webrowser;

import static peltetec.webrowser.Browser.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.util.List;

import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.start.Device;

/** Suggestions while typing in a search box, the arrow that copies one and a tap that searches. */
public class SearchTest extends Home {

    /**
     * Looks only inside the current tab's popup content, so it finds the suggestion and history
     * lists through that popup.
     */
    private static ListView list(int id) {
        return tab().popupWindow.getContentView().findViewById(id);
    }

    private static void type(EditText box, String text) {
        // Focus comes before the text so that the change lands in a focused box, as it would when
        // typing.
        box.requestFocus();
        box.setText(text);
    }

    @Test
    public void typingSuggestsKeywordsTermsAndHistoryAndTheirTapsOpenThem() throws Exception {
        data(DATA + "getSearchKey.php", "{'result':[{'keyword':'news today'},{'keyword':'weather'}]}",
                DATA + "sg/terms.txt", "news\nnetflix\nnewspaper\nnew york\nnewton\nnewborn\nnewest\n");
        open().get().recordsDatabase.insertData("News of the day", "http://backend.example/day.html", "HISTORY");
        type(tab().mFocusEditText, "new");
        // The server's keyword at once, then up to 5 terms of the search server.
        Device.waitUntil(() -> tab().suggestionWords.size() == 6, 5000);
        // Trace for "new": netflix does not start with it and newest is the sixth match past the
        // limit of five, while the keyword "weather" does not match at all.
        assertEquals(List.of("news today", "news", "newspaper", "new york", "newton", "newborn"), tab().suggestionWords);
        assertTrue(tab().popupWindow.isShowing());
        // The stored title "News of the day" also contains "new", so it is the single history
        // match.
        assertEquals(1, list(R.id.historyListView).getAdapter().getCount());

        ListView words = list(R.id.searchListView);
        // Position 2 is "newspaper"; its goImg arrow copies the word into the box, and the list
        // then narrows to that one word.
        words.getAdapter().getView(2, null, words).findViewById(R.id.goImg).performClick();
        assertEquals("newspaper", tab().mFocusEditText.getText().toString());
        Device.waitUntil(() -> tab().suggestionWords.equals(List.of("newspaper")), 5000);
        words.performItemClick(null, 0, 0);
        // The search URL is the first search source followed by the word.
        assertEquals(StaticArrays.search_source_url[0] + "newspaper", asked());
        assertFalse(tab().popupWindow.isShowing());

        // The address bar suggests too; a history title opens its page.
        type(tab().searchViewText, "of the");
        // "of the" sits mid-title, so history matches anywhere in the title, not only at the
        // start.
        list(R.id.historyListView).performItemClick(null, 0, 0);
        assertEquals("http://backend.example/day.html", asked());
    }
}
