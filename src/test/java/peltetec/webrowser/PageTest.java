/*
 * Tests of favourites and of page-load errors, from a page open in the tab, built on Home's
 * helpers. Every test starts with no backend responses. visit makes the tab load an address and
 * the engine show it. addToFavourites picks item 4 of the page menu. One test saves two pages,
 * then deletes one and opens the other from MySitesActivity. The other passes a failed main-frame
 * request to the web view client and waits for the server to receive the error report.
 */
package peltetec.webrowser;

import static peltetec.webrowser.Browser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Proxy;
import java.util.Map;

import peltetec.webrowser.Utils.Utility;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.MySitesActivity;
import peltetec.webrowser.start.Device;

/** Favourites and page errors, from a page the user has open. */
public class PageTest extends Home {

    /**
     * data with no arguments leaves the backend without responses, so no home content interferes
     * with these checks.
     */
    @Before
    public void noData() throws Exception {
        data();
    }

    /** The tab opens the page and the engine shows it. */
    private static void visit(String url) {
        // The tab is asked to load the address, with an empty first argument; show then lets the
        // engine display it.
        tab().onWebViewLoad("", url);
        show();
    }

    private static void addToFavourites() {
        view(R.id.pageMenuBtn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the menu item whose id is 4, the add-to-favourites
        // action.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(4));
    }

    @Test
    public void pagesAddedToFavouritesOpenFromMySitesAndOneCanBeDeleted() throws Exception {
        ActivityController<MainActivity> main = open();
        visit("http://backend.example/a.html");
        addToFavourites();
        visit("http://backend.example/b.html");
        addToFavourites();
        // Going back from the page and showing again returns the tab to its home page, where the
        // favourites button is.
        tab().onBackPressed();
        show();

        view(R.id.favouritesBtn).performClick();
        MySitesActivity sites = (MySitesActivity) Device.start(Device.nextStarted());
        GridView grid = sites.findViewById(R.id.livetv_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // getView builds a fresh row for position 0, a.html, and its delete image removes that
        // site, so the stored list starts with b.html.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.my_list_delete_img).performClick();
        assertEquals("http://backend.example/b.html", Utility.readMyListData(sites).get(0).getUrl());
        // The grid now holds only b.html at position 0; the null view is accepted for the click.
        grid.performItemClick(null, 0, 0);
        // Pausing and resuming MainActivity makes it load the chosen site, which asked() then
        // reports.
        main.pause().resume();
        assertEquals("http://backend.example/b.html", asked());
    }

    @Test
    public void aPageThatFailsToLoadIsReported() {
        open();
        // A dynamic proxy standing in for the request: getUrl returns the failed address and
        // isForMainFrame returns true.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://gone.example/") : method.getName().equals("isForMainFrame"));
        // A host-lookup error with the engine's name-not-resolved description.
        shadowOf(web()).getWebViewClient().onReceivedError(web(), request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // The report is sent in the background, so the test waits up to 5 s for the server to
        // record exactly one.
        Device.waitUntil(() -> server.errorReports().size() == 1, 5000);
        Map<String, String> report = server.errorReports().get(0);
        // The report carries the page address as webUrl and the error description as url_error.
        assertEquals("http://gone.example/", report.get("webUrl"));
        assertEquals("net::ERR_NAME_NOT_RESOLVED", report.get("url_error"));
    }
}
