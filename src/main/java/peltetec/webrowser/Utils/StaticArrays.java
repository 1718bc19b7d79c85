/*
 * Fixed lookup tables for the menu, search sources, file categories, news tabs and games. Arrays
 * that belong together are parallel: one index picks matching entries in each. So menu_icon pairs
 * with menu_name, search_source_icon with search_source_url, and fileManagerIcons with
 * fileManagerNames. The three top_game arrays also line up with each other. Reordering, adding or
 * removing an entry in one array without its partners pairs labels with the wrong icons or
 * targets. Several arrays are public and not final, so any caller can replace or edit them at run
 * time.
 */
package peltetec.webrowser.Utils;

import peltetec.webrowser.R;

public class StaticArrays {


    /**
     * Twelve drawables, one for each entry of menu_name in the same order.
     */
    public static int[] menu_icon = {
            R.drawable.videoplay,
            R.drawable.history,
            R.drawable.download,
            R.drawable.ads,
            R.drawable.bookmarksshow,
            R.drawable.spyoff,
            R.drawable.cleardata,
            R.drawable.settings,
            R.drawable.fullscreen,
            R.drawable.nightmode,
            R.drawable.desktop,
            R.drawable.exit
    };
    /**
     * Twelve labels whose positions match menu_icon. Code that acts on a chosen menu position
     * depends on this order.
     */
    public static String[] menu_name= new String[]{"My Videos","History","Downloads",
            "Ad Blocker",
            "Bookmarks",
            "Incognito",
            "Clear Data",
            "Settings",
            "Full Screen",
            "Night Mode",
            "Desktop View",
            "Exit"};


    public static final String[] popular_url = new String[]{
            "https://m.facebook.com",
            "https://mobile.twitter.com",
            "mail.yahoo.com",
            "https://in.linkedin.com"
    };

    /**
     * Ten icons, index-matched to the ten prefixes in search_source_url.
     */
    public static final int[] search_source_icon = new int[]{
            R.drawable.google_serach,
            R.drawable.yahoo_search,
            R.drawable.bing_search,
            R.drawable.wikipedia_search,
            R.drawable.youtube_search,
            R.drawable.torrent_search,
            R.drawable.amazon_search,
            R.drawable.flipkart_search,
            R.drawable.shopclues_search,
            R.drawable.playstore_search
    };
    /**
     * Six category labels, index-matched to fileManagerIcons.
     */
    public static final String[] fileManagerNames = new String[]{
            "Music",
            "Images",
            "Video",
            "Document",
            "Zip",
            "Others"
    };

    public static final int[] fileManagerIcons = new int[]{
            R.drawable.music,
            R.drawable.images,
            R.drawable.video,
            R.drawable.document,
            R.drawable.zip,
            R.drawable.other
    };

    public static final String[] search_source_url = new String[]{
            "https://www.google.co.in/search?q=",
            "https://in.search.yahoo.com/search?p=",
            "https://www.bing.com/search?q=",
            "https://en.wikipedia.org/w/index.php?title=Special:Search&search=",
            "https://vimeo.com/search?q=",
            "https://torrentz2.eu/search?f=",
            "https://www.amazon.in/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=",
            "https://www.flipkart.com/search?q=",
            "http://www.shopclues.com/search?q=",
            "https://play.google.com/store/search?q="
    };

    /**
     * Five tab titles for the news section, in display order.
     */
    public static String[] news_tab = new String[]{"WORLD NEWS","TECHNOLOGY","LIFESTYLE","FASHION","GAME NEWS"};

    //Game section

    public static String[] top_game_name = new String[]{"Ludo With Friends","City Cricket Battles","Spider Solitaire","Junior Chess","Tic Tac Toe"};
    /**
     * One image per game, in the same order as top_game_name and top_game_url.
     */
    public static String[] top_game_image_url = new String[]{
            "https://static.gamezop.com/SkhljT2fdgb/brick.png",
            "https://static.gamezop.com/HJP4afkvqJQ/brick.png",
            "https://static.gamezop.com/B1MfIa4QCg/brick.png",
            "https://static.gamezop.com/Hkh7azyv9km/brick.png",
            "https://static.gamezop.com/H1WmafkP9JQ/brick.png"
    };
    /**
     * Game page links, index-matched with top_game_name and top_game_image_url.
     */
    public static String[] top_game_url = new String[]{
            "https://www.gamezop.com/g/SkhljT2fdgb?id=YOUR_PARTNER_ID" ,
            "https://www.gamezop.com/g/HJP4afkvqJQ?id=YOUR_PARTNER_ID" ,
            "https://www.gamezop.com/g/B1MfIa4QCg?id=YOUR_PARTNER_ID" ,
            "https://www.gamezop.com/g/Hkh7azyv9km?id=YOUR_PARTNER_ID" ,
            "https://www.gamezop.com/g/H1WmafkP9JQ?id=YOUR_PARTNER_ID"
    };
}
