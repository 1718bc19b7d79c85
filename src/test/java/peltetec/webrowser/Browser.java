package peltetec.webrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.activity.Accessbility;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.SettingActivity;
import peltetec.webrowser.fragment.BrowserFragment;
import peltetec.webrowser.start.Device;

/** The browser screen as the app opens it, and the engine's part that Robolectric's WebView leaves out. */
public final class Browser {

    /** The MainActivity that open() made last. */
    static ActivityController<MainActivity> controller;

    private Browser() {
    }

    /** The server stand-in with the top categories MainActivity fetches at its start. */
    public static void serve() throws Exception {
        TestServer.serve("api-data.example/BrowserData/TopCategoryName.json", "{\"result\":[]}",
                "api-data.example/BrowserData/Topapps.json", "{\"result\":[]}");
    }

    /** MainActivity as at a process start (its statics outlive a test in Robolectric). */
    public static MainActivity open() {
        MainActivity.onBackCount = 0;
        SettingActivity.isJavaScriptEnabled = false;
        Accessbility.isChangeFontSize = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Device.waitFor(100);
        return controller.get();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
    }

    /** The tab shown. */
    public static BrowserFragment tab() {
        return MainActivity.browserFrag;
    }

    public static WebView web() {
        return tab().mWebView;
    }

    /** The address the shown tab asked its WebView for last. */
    public static String asked() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    /** Taps the view and lets the main thread run what the tap posted (fragment transactions). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field and presses Go on the keyboard. */
    public static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /** The engine shows the page the tab asked for last: it starts, enters the history and finishes. */
    public static String load() {
        String url = asked();
        shadowOf(web()).pushEntryToHistory(url);
        show();
        return url;
    }

    /** The engine shows the history entry the WebView is at (after back or forward). */
    public static void show() {
        String url = web().getUrl();
        WebViewClient client = shadowOf(web()).getWebViewClient();
        client.onPageStarted(web(), url, null);
        client.onPageFinished(web(), url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button of the dialog shown last. */
    public static void press(int button) {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** "TITLE URL" of each row of the app's table (id, TITLE, URL). */
    public static List<String> rows(MainActivity main, String table) {
        return rows(main.recordsDatabase, table);
    }

    public static List<String> rows(RecordsDatabase database, String table) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = database.getAllData(table)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(1) + " " + cursor.getString(2));
            }
        }
        return rows;
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The colour laid over the pages (night mode). */
    public static int tint(MainActivity main) {
        return ((ColorDrawable) main.findViewById(R.id.mainFramelayout).getForeground()).getColor();
    }

    /** The count on the tab button. */
    public static String count(MainActivity main) {
        return main.tabCountText.getText().toString();
    }
}
