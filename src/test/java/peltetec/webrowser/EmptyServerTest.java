/*
 * Runs the start screen and the browser tab against a server whose two replies hold no entries,
 * then checks that nothing gets drawn. serve registers both replies once for the class,
 * processStart resets settings before each test, and each test calls Device.waitFor(1500) before
 * counting so the replies can arrive.
 */
package peltetec.webrowser;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import peltetec.webrowser.AdInit.StartActivity;
import peltetec.webrowser.start.Device;

/** The start screen with a server that has nothing and fails: both lists stay empty, and the browser has no top categories. */
@RunWith(RobolectricTestRunner.class)
public class EmptyServerTest {

    @BeforeClass
    public static void serve() throws Exception {
        // api.php answers with text that cannot parse as JSON and nativeapi.php with an empty
        // object, so neither reply yields any entries.
        TestServer.serve("backend.example/api.php", "not json", "backend.example/nativeapi.php", "{}");
    }

    @Before
    public void processStart() throws Exception {
        TestServer.resetSettings();
    }

    @Test
    public void theStartScreenStaysEmpty() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Device.waitFor(1500);
        assertEquals(0, ((RecyclerView) start.findViewById(R.id.appsRecyclerView)).getChildCount());
        // With no slider data the slider is removed from the layout (GONE), not merely left
        // without children.
        assertEquals(View.GONE, start.findViewById(R.id.sliderRecyclerView).getVisibility());
    }

    @Test
    public void theBrowserOpensWithoutTopCategories() {
        Browser.open();
        Device.waitFor(1500);
        assertEquals(0, ((RecyclerView) Browser.tab().getView().findViewById(R.id.topCatRecyclerView)).getChildCount());
    }
}
