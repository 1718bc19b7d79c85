/*
 * Robolectric tests of SplashActivity, which starts StartActivity three seconds after it is made,
 * and of its interstitial modes. The test server runs with no files. resetSettings empties the
 * static FilesVariableData before each test, because those statics outlive a test. Each test then
 * sets splash_is_Inter and ad_mode_splash itself. leadsOnOnce builds a splash, moves the paused
 * clock past the delay, and asserts that exactly one StartActivity intent was started.
 */
package peltetec.webrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.AdInit.ApiCalling.LoadDialogData;
import peltetec.webrowser.AdInit.StartActivity;
import peltetec.webrowser.activity.SplashActivity;
import peltetec.webrowser.start.Device;

/** The splash leads on to the start screen after 3 s, through its interstitial settings. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void serve() throws Exception {
        // No settings reply: each test sets the splash settings itself.
        TestServer.serve();
    }

    @Before
    public void processStart() throws Exception {
        TestServer.resetSettings();
    }

    @Test
    public void splashOpensTheStartScreenAfterThreeSecondsAndLeavesTheBackStack() {
        // The time is taken before setup, because showing the animations moves the clock;
        // advancing to created + 2900 lands 100 ms before the deadline whatever setup used.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Showing the animations already moved the clock on.
        Device.advance(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertNull(Device.nextStarted());

        // 200 ms more reaches 3100 ms after creation, past the 3000 ms delay.
        Device.advance(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), Device.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachAdModeLeadsOnExactlyOnce() {
        FilesVariableData.splash_is_Inter = true;
        for (String mode : new String[]{"admob", "facebook", "qureka"}) {
            FilesVariableData.ad_mode_splash = mode;
            // The latest dialog before the run, so that a new one can be told apart from an old
            // one.
            Dialog before = ShadowDialog.getLatestDialog();
            leadsOnOnce();
            Dialog shown = ShadowDialog.getLatestDialog();
            // An ad network shows its loading dialog and closes it; "qureka" goes straight on.
            assertEquals(mode, !mode.equals("qureka"), shown != before && shown instanceof LoadDialogData);
            // Any loading dialog must be closed again by the time the splash has led on.
            assertFalse(shown != null && shown.isShowing());
        }
    }

    @Test
    public void offlineTheSplashGoesStraightOn() {
        // Offline, even with the interstitial switched on and an ad mode set, no new dialog
        // appears.
        Home.offline();
        FilesVariableData.splash_is_Inter = true;
        FilesVariableData.ad_mode_splash = "admob";
        Dialog before = ShadowDialog.getLatestDialog();
        leadsOnOnce();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    private static void leadsOnOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds passes the splash delay; waitFor then gives 100 ms to callbacks that the
        // ad code posts.
        Device.advance(Duration.ofSeconds(3));
        Device.waitFor(100);
        Intent next = Device.nextStarted();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // A second nextStarted of null proves the start screen was not started twice.
        assertNull(Device.nextStarted());
    }
}
