package peltetec.webrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.start.Device;
import stubserver.StubServer;

/** The home page as the app opens it, on a server stand-in with the files each test gives. */
@RunWith(RobolectricTestRunner.class)
public abstract class Home {

    static final String DATA = "api-data.example/BrowserData/";
    static StubServer server;
    private static File folder;

    // Before the app exists: its requests go out at once.
    @BeforeClass
    public static void serve() throws Exception {
        folder = Files.createTempDirectory("home").toFile();
        server = Device.serve(folder);
    }

    @Before
    public void processStart() throws Exception {
        TestServer.resetSettings();
    }

    /** The data folder holds just these files (host/path, content with ' for "), and empty top categories unless given. */
    static void data(String... pathsAndContents) throws Exception {
        Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).filter(f -> !f.equals(folder)).forEach(File::delete);
        String[] base = {DATA + "TopCategoryName.json", "{'result':[]}", DATA + "Topapps.json", "{'result':[]}"};
        for (String[] files : new String[][]{base, pathsAndContents}) {
            for (int i = 0; i < files.length; i += 2) {
                File file = new File(folder, files[i]);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), files[i + 1].replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** MainActivity as at a process start (its statics outlive a test in Robolectric), its replies in. */
    static ActivityController<MainActivity> open() {
        MainActivity.isNewsDataLoad = false;
        Browser.open();
        Device.waitFor(1400);
        return Browser.controller;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(int id) {
        return (T) Browser.tab().getView().findViewById(id);
    }

    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
