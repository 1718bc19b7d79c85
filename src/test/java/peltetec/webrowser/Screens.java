package peltetec.webrowser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.start.Device;

/** MainActivity as the app opens it, the screens its bottom menu opens, and taps on them. */
final class Screens {

    private Screens() {
    }

    /** MainActivity as at a process start (statics outlive a test in Robolectric). */
    static MainActivity open() throws Exception {
        TestServer.resetSettings();
        return Browser.open();
    }

    /** Taps the bottom menu's cell; the screen it starts comes up over MainActivity. */
    static Activity menu(int cell) {
        Browser.tap(Browser.controller.get().btn_menu);
        Device.advance(Duration.ofMillis(100));
        GridView grid = Browser.controller.get().findViewById(R.id.custom_menuGrid);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        Browser.controller.pause().stop();
        return Device.start(Device.nextStarted());
    }

    /** MainActivity comes back to the front. */
    static void back() {
        Browser.controller.restart().resume();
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
