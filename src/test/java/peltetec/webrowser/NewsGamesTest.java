/*
 * Tests of the home page's news tabs and games lists, built on Home's helpers. data sets the
 * backend's responses as path and body pairs, and an empty call leaves none. open shows
 * MainActivity's home page, and view finds a view by id. The news helper writes JSON lines for one
 * category and GAMES holds four games. page and tap reach into the lists that get built. The tests
 * check item counts, inserted ads, the extras of the intents a tap starts, the Back behaviour on
 * the home page, and the games kept for offline use.
 */
package peltetec.webrowser;

import static peltetec.webrowser.Browser.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.NewsInDetailsActivity;
import peltetec.webrowser.start.Device;

/** News tabs with ads, Back on the home page; games, top games, cash banner, kept for offline. */
public class NewsGamesTest extends Home {

    /**
     * Two of the four games are Strategy, so the strategy list counts 2. Blocks is the only Puzzle
     * & Logic game, so it is row 0 of the puzzle list.
     */
    static final String GAMES = "{'games':[" + game("Castle", "Strategy") + "," + game("Blocks", "Puzzle & Logic") + ","
            + game("Kick", "Sports & Racing") + "," + game("Fort", "Strategy") + "]}";

    /**
     * One game entry holding its play link, English name, thumbnail and English categories,
     * written with single quotes.
     */
    private static String game(String name, String category) {
        return "{'url':'https://www.gamezop.com/g/" + name + "','name':{'en':'" + name + "'},'assets':{'thumb':'https://static.gamezop.com/"
                + name + ".png'},'categories':{'en':['" + category + "']}}";
    }

    /**
     * One JSON object per line, titled with the category and its index; for instance,
     * news("TECHNOLOGY", 1) gives one item titled "TECHNOLOGY0" with content URL n0. The thumbnail
     * object is left empty.
     */
    private static String news(String category, int count) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < count; i++) {
            lines.append("{'category':'" + category + "','title':'" + category + i + "','contentURL':'http://backend.example/n" + i
                    + "','images':{'mainImageThumbnail':{}}}\n");
        }
        return lines.toString();
    }

    /**
     * The news list inside the i-th fragment of the tab's callBackList.
     */
    private static RecyclerView page(int i) {
        return tab().callBackList.get(i).getView().findViewById(R.id.newsRecyclerView);
    }

    private static Intent tap(int listId, int position) {
        ((RecyclerView) view(listId)).getChildAt(position).performClick();
        return Device.nextStarted();
    }

    @Test
    public void eachNewsTabListsItsCategoryWithAnAdAfterEveryThirdItemAndATapOpensTheItem() throws Exception {
        // Twelve WORLD NEWS items against a limit of 10, and one TECHNOLOGY item for the second
        // tab; the ads endpoint returns a single ad.
        data(DATA + "personal/content.jsonl", news("WORLD NEWS", 12) + news("TECHNOLOGY", 1),
                DATA + "getAllAdsdata.php", "{'items':[{'AdsTitle':'Sale','AdsDescription':'Half price','AdsImage':'','AdsLink':'l'}]}");
        MainActivity main = open().get();
        // At most limit (10) items, and the one ad after the third.
        assertEquals(11, page(0).getAdapter().getItemCount());
        // View type 1 at position 3 is the ad, placed after items 0 to 2.
        assertEquals(1, page(0).getAdapter().getItemViewType(3));
        page(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent item = Device.nextStarted();
        // The item's contentURL reaches the detail screen as the content_url extra.
        assertEquals("http://backend.example/n0", item.getStringExtra("content_url"));
        assertTrue(Device.start(item) instanceof NewsInDetailsActivity);

        ((ViewPager) view(R.id.newsViewPager)).setCurrentItem(1);
        // The second tab loads only once shown, so the clock is advanced before its count is read.
        Device.waitFor(1000);
        assertEquals(1, page(1).getAdapter().getItemCount());
        // The first Back on the home page goes to the tab shown, the next one to the exit.
        main.onBackPressed();
        // The Back switched to the tab shown (index 1), showed the exit toast and counted one
        // press.
        assertEquals(1, tab().newsTabPos);
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivity.onBackCount);
    }

    @Test
    public void aNewsTabWithoutNewsSaysSo() throws Exception {
        // With no backend responses at all, the first news tab shows its no-news text.
        data();
        open();
        assertEquals(View.VISIBLE, tab().callBackList.get(0).getView().findViewById(R.id.noNewsText).getVisibility());
    }

    @Test
    public void gamesShowByCategoryAndEachOpensWithItsPicture() throws Exception {
        data("pub.gamezop.com/v3/games", GAMES);
        open();
        assertEquals(2, ((RecyclerView) view(R.id.fragment_games_strategy_rv)).getAdapter().getItemCount());
        Intent game = tap(R.id.fragment_games_puzzle_rv, 0);
        // A tap on a category game passes its url and thumbnail as content_url and content_image.
        assertEquals("https://www.gamezop.com/g/Blocks", game.getStringExtra("content_url"));
        assertEquals("https://static.gamezop.com/Blocks.png", game.getStringExtra("content_image"));
        Intent top = tap(R.id.fragment_games_topgame_rv, 1);
        // Top games come from StaticArrays, not from the response.
        assertEquals(StaticArrays.top_game_url[1], top.getStringExtra("content_url"));
        assertEquals(StaticArrays.top_game_image_url[1], top.getStringExtra("content_image"));

        // The cash banner opens whatever link FilesVariableData.game_zop holds, and marks the
        // intent with cash_image.
        FilesVariableData.game_zop = "https://www.gamezop.com/cash";
        view(R.id.fragment_games_cash_iv).performClick();
        Intent cash = Device.nextStarted();
        assertEquals("https://www.gamezop.com/cash", cash.getStringExtra("content_url"));
        assertTrue(cash.getBooleanExtra("cash_image", false));
    }

    @Test
    public void aFailedGamesRequestEndsItsProgressAndTheNextHomePageFetchesAgain() throws Exception {
        // A body that is not JSON ends the request as failed, and the progress bar is hidden.
        data("pub.gamezop.com/v3/games", "not json");
        open();
        assertEquals(View.GONE, view(R.id.fragment_gemes_progressbar).getVisibility());
        data("pub.gamezop.com/v3/games", GAMES);
        // Opening the home page again, now with valid games set, fetches them once more; 1400 ms
        // lets the request finish.
        Browser.open();
        Device.waitFor(1400);
        assertEquals(2, ((RecyclerView) view(R.id.fragment_games_strategy_rv)).getAdapter().getItemCount());
    }

    @Test
    public void offlineTheKeptGamesShow() throws Exception {
        data("pub.gamezop.com/v3/games", GAMES);
        open();
        // The responses are removed and the device goes offline. The games from the first opening
        // are still shown, so they were kept.
        data();
        offline();
        open();
        assertEquals(2, ((RecyclerView) view(R.id.fragment_games_strategy_rv)).getAdapter().getItemCount());
    }
}
