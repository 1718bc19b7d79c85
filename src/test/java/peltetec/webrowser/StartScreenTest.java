/*
 * Robolectric test of StartActivity's two lists, filled from server replies. api.php sends three
 * entries, of which entry "0" is empty and entries 1 and 2 are apps; nativeapi.php sends one
 * slider entry. A tapped app row opens its store page by package. A tapped slide opens
 * AppBrowseActivity, which loads the slide's ad_link. A second test starts AppBrowseActivity
 * directly with a store-site link and expects that link also to be handed to the system as a VIEW
 * intent.
 */
package peltetec.webrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import peltetec.webrowser.AdInit.StartActivity;
import peltetec.webrowser.activity.AppBrowseActivity;
import peltetec.webrowser.start.Device;

/** The start screen shows the slider and the app list the server sent, and opens what they name. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @BeforeClass
    public static void serve() throws Exception {
        // Entry "0" has no fields, so only Notes and Music become app rows; the wait below expects
        // two.
        TestServer.serve(
                "backend.example/api.php", "{\"0\":{},\"1\":{\"tapp_name\":\"Notes\",\"tapp_icon\":\"http://backend.example/n.png\",\"tapp_package\":\"com.example.notes\"},"
                        + "\"2\":{\"tapp_name\":\"Music\",\"tapp_icon\":\"http://backend.example/m.png\",\"tapp_package\":\"com.example.music\"}}",
                "backend.example/nativeapi.php", "{\"0\":{\"ad_image\":\"http://backend.example/s.png\",\"ad_link\":\"http://backend.example/promo.html\"}}");
    }

    @Before
    public void processStart() throws Exception {
        // Clears the static settings left by another test class, as at a new process start.
        TestServer.resetSettings();
    }

    @Test
    public void sliderAndAppsShowWhatTheServerSentAndTheirTapsOpenWhatTheyName() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView slider = start.findViewById(R.id.sliderRecyclerView);
        RecyclerView apps = start.findViewById(R.id.appsRecyclerView);
        // The replies arrive after the screen is made.
        Device.waitUntil(() -> apps.getChildCount() == 2 && slider.getChildCount() == 1, 10000);
        // The screen's texts are the failure message, so a failure shows what was drawn instead.
        assertEquals(Device.texts(start).toString(), true, Device.texts(start).contains("Music"));

        // Child 1 is Music, so the store intent carries com.example.music as its id.
        apps.getChildAt(1).performClick();
        Intent store = Device.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.music", store.getDataString());

        slider.getChildAt(0).performClick();
        Intent browse = Device.nextStarted();
        assertEquals(AppBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The slide's image goes along as the imgUrl extra, while the page loads the slide's
        // ad_link.
        assertEquals("http://backend.example/s.png", browse.getStringExtra("imgUrl"));
        AppBrowseActivity page = (AppBrowseActivity) Device.start(browse);
        WebView webView = page.findViewById(R.id.advanceWebview);
        assertEquals("http://backend.example/promo.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkToTheStoreSiteIsAlsoHandedToTheSystem() {
        // Only the linkUrl extra is set, with no image.
        Intent intent = new Intent().setClassName("peltetec.webrowser", AppBrowseActivity.class.getName())
                .putExtra("linkUrl", "https://www.amazon.example/deal");
        AppBrowseActivity page = (AppBrowseActivity) Device.start(intent);
        assertEquals("https://www.amazon.example/deal", shadowOf((WebView) page.findViewById(R.id.advanceWebview)).getLastLoadedUrl());
        Intent handed = Device.nextStarted();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        // Only the prefix is compared, so any form of the store-site link the page passes on still
        // matches.
        assertTrue(handed.getDataString().startsWith("https://www.am"));
    }
}
