package peltetec.webrowser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.activity.Accessbility;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.SettingActivity;
import peltetec.webrowser.start.Device;

/** MainActivity as the app opens it, the screens its bottom menu opens, and taps on them. */
final class Screens {

    private static ActivityController<MainActivity> main;

    private Screens() {
    }

    /** MainActivity as at a process start (statics outlive a test in Robolectric). */
    static MainActivity open() throws Exception {
        TestServer.resetSettings();
        MainActivity.onBackCount = 0;
        SettingActivity.isJavaScriptEnabled = false;
        Accessbility.isChangeFontSize = false;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.waitFor(100);
        return main.get();
    }

    /** Taps the bottom menu's cell; the screen it starts comes up over MainActivity. */
    static Activity menu(int cell) {
        Browser.tap(main.get().btn_menu);
        Device.advance(Duration.ofMillis(100));
        GridView grid = main.get().findViewById(R.id.custom_menuGrid);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        main.pause().stop();
        return Device.start(Device.nextStarted());
    }

    /** MainActivity comes back to the front. */
    static void back() {
        main.restart().resume();
        Device.advance(Duration.ofMillis(100));
    }

    /** "TITLE URL" of each row of the table. */
    static List<String> rows(String table) {
        return Browser.rows(db(), table);
    }

    static RecordsDatabase db() {
        return new RecordsDatabase(RuntimeEnvironment.getApplication());
    }

    /** Taps the view showing the text, or the row it is in. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Browser.tap(view);
    }

    /** Presses the button of the dialog shown last. */
    static void press(int button) {
        Browser.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
