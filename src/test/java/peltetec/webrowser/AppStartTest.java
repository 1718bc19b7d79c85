/*
 * Checks, under Robolectric with a local server answering the backend addresses, what the
 * Application fetches when it is created and how the app-open ad follows the process lifecycle.
 * Each test waits on the static fields of FilesVariableData that the replies fill, since the app
 * loads them off the test thread. The settings reply is read from a static field on every request.
 * A test can therefore swap it before calling onCreate again, and must put it back afterwards.
 */
package peltetec.webrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peltetec.webrowser.AdInit.ApiCalling.AppOpenManager;
import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.activity.SplashActivity;
import peltetec.webrowser.start.Device;
import stubserver.StubServer;

/** What the app fetches at its start, the install count, and the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static StubServer server;
    /**
     * Read by the handler on the server's thread and reassigned by a test; volatile makes the new
     * reply visible there.
     */
    private static volatile String settingsReply;

    @BeforeClass
    public static void serve() throws Exception {
        settingsReply = TestServer.settings("Ad_Mode", "admob", "qureka_link", "http://backend.example/quiz");
        // Three entries, yet the first test expects two models starting with Notes, so the app
        // does not keep entry "0".
        server = TestServer.serve(
                "backend.example/api.php", "{\"0\":{\"tapp_name\":\"skipped\",\"tapp_icon\":\"\",\"tapp_package\":\"\"},"
                        + "\"1\":{\"tapp_name\":\"Notes\",\"tapp_icon\":\"i1\",\"tapp_package\":\"com.example.notes\"},"
                        + "\"2\":{\"tapp_name\":\"Music\",\"tapp_icon\":\"i2\",\"tapp_package\":\"com.example.music\"}}",
                "backend.example/nativeapi.php", "{\"0\":{\"ad_image\":\"s0\",\"ad_link\":\"l0\"},\"1\":{\"ad_image\":\"s1\",\"ad_link\":\"l1\"}}");
        // The lambda returns the field's current value on each request, not the value it had here.
        server.handle("backend.example", "/JsonData/xnxbrowser.json", (query, form) -> settingsReply);
    }

    @Before
    public void processStart() throws Exception {
        TestServer.resetSettings();
    }

    @Test
    public void startFetchesSettingsAppsAndSliderAndCountsTheInstallOnce() {
        Device.waitUntil(() -> FilesVariableData.models.size() == 2 && FilesVariableData.imageModels.size() == 2
                && FilesVariableData.Ad_Mode.equals("admob") && server.installCount("peltetec.webrowser") == 1, 10000);
        assertEquals("Notes", FilesVariableData.models.get(0).getApp_name());
        assertEquals("com.example.music", FilesVariableData.models.get(1).getPackage_name());
        assertEquals("l1", FilesVariableData.imageModels.get(1).getLink());
        assertEquals("http://backend.example/quiz", FilesVariableData.quera_link);

        // A later start of the process does not count the install again.
        RuntimeEnvironment.getApplication().onCreate();
        // A second onCreate does not clear the list, so two more models make four. That shows this
        // start's fetch has finished before the install count is read again.
        Device.waitUntil(() -> FilesVariableData.models.size() == 4, 10000);
        assertEquals(1, server.installCount("peltetec.webrowser"));
    }

    @Test
    public void admobModeShowsAnAppOpenAdWhenTheAppComesBack() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Device.waitUntil(() -> AppOpenManager.myApplication == RuntimeEnvironment.getApplication(), 10000);
        // The process's lifecycle, as ProcessLifecycleOwner reports it once per process.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // A stop followed by a start is the app going to the background and coming back; the first
        // return only gets an ad loaded.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Device.waitUntil(() -> AppOpenManager.appOpenAd != null, 10000);
        Object loaded = AppOpenManager.appOpenAd;

        // The second return finds an ad loaded. The test expects it to be shown, dismissed and
        // replaced, so a moment later the ad is a different object.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Device.waitFor(100);

        // Shown and dismissed, then the next one is fetched.
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(AppOpenManager.appOpenAd);
        assertNotSame(loaded, AppOpenManager.appOpenAd);
    }

    @Test
    public void settingsWithAKeyMissingStopAtThatKeyAndStartNoAdNetwork() throws Exception {
        // Lets the first start's replies all arrive before the restart below.
        Device.waitUntil(() -> FilesVariableData.models.size() == 2 && server.installCount("peltetec.webrowser") > 0, 10000);
        Device.waitFor(300);
        TestServer.resetSettings();
        // Counted before the restart, to show below that no ad network added a process lifecycle
        // observer.
        int observers = ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount();
        String fullReply = settingsReply;
        // Same settings, with null for splash_is_Inter, the key at which the test expects reading
        // to stop.
        settingsReply = TestServer.settings("Ad_Mode", "admob", "qureka_link", "http://backend.example/quiz", "splash_is_Inter", null);
        try {
            RuntimeEnvironment.getApplication().onCreate();
            // After resetSettings the wait expects two models again, not the four of a restart
            // without it.
            Device.waitUntil(() -> FilesVariableData.models.size() == 2 && !FilesVariableData.Ad_Mode.isEmpty(), 10000);
        } finally {
            // Restored even on a timeout, since the field is static and serves the class's other
            // tests.
            settingsReply = fullReply;
        }

        assertEquals("admob", FilesVariableData.Ad_Mode);
        assertEquals("http://backend.example/quiz", FilesVariableData.quera_link);
        // Keys before the missing one are read; ad_mode_splash keeps its empty value.
        assertEquals("", FilesVariableData.ad_mode_splash);
        assertEquals(observers, ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount());
    }
}
