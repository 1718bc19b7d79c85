package peltetec.webrowser.start;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import peltetec.webrowser.AdInit.StartActivity;
import peltetec.webrowser.R;

/**
 * The app's start on its host, Robolectric: README's start command runs this. It serves the data
 * folder (-Ddata=..., stubs/server/data unless given), starts the launcher activity, lets the
 * clock run through the splash, follows each activity that gets started (pressing Start on the
 * start screen), and for every screen prints its name and visible texts and saves a picture under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    // Before the app is created: its Application sends its requests at once.
    @BeforeClass
    public static void serve() throws Exception {
        Device.serve(new File(System.getProperty("data", "stubs/server/data")));
    }

    @Test
    public void start() throws Exception {
        Device.installProviders();
        Intent intent = Device.launcherIntent();
        int screen = 0;
        while (intent != null && screen < 10) {
            if (intent.getComponent() == null) {
                System.out.println("handed to the system: " + intent);
                break;
            }
            Activity activity = Device.start(intent);
            Device.waitFor(1500);
            show(activity, ++screen);
            Device.advance(Duration.ofSeconds(4));
            Device.waitFor(500);
            intent = Device.nextStarted();
            if (intent == null && activity instanceof StartActivity) {
                // The start screen waits for its Start button.
                activity.findViewById(R.id.startButton).performClick();
                Device.waitFor(1500);
                intent = Device.nextStarted();
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        for (String text : Device.texts(activity)) {
            System.out.println("   " + text);
        }
        File png = new File("target/screens/" + screen + "-" + name + ".png");
        Device.screenshot(activity, png);
        System.out.println("   picture: " + png);
    }
}
