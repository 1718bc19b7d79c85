package peltetec.webrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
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
import java.util.ArrayList;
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

    /** The server stand-in with the top lists MainActivity fetches at its start. */
    static void serve() throws Exception {
        TestServer.serve("api-data.example/BrowserData/TopCategoryName.json", "{\"result\":[]}",
                "api-data.example/BrowserData/Topapps.json", "{\"result\":[]}");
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
        tap(main.get().btn_menu);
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

    /** The address the shown tab asked its WebView for last. */
    static String asked() {
        return shadowOf(MainActivity.browserFrag.mWebView).getLastLoadedUrl();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
    }

    static RecordsDatabase db() {
        return new RecordsDatabase(RuntimeEnvironment.getApplication());
    }

    /** "TITLE URL" of each row of the table. */
    static List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db().getAllData(table)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(1) + " " + cursor.getString(2));
            }
        }
        return rows;
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing the text, or the row it is in. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Presses the button of the dialog shown last. */
    static void press(int button) {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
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
