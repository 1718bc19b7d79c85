/*
 * Shows the browser's settings screen and acts on each tapped row through one click handler.
 * onCreate reads the "MyPrefrance" preferences, tints the layout when "isReaderMode" is set, shows
 * the app version and sets both checkboxes from the stored flags. It then registers this activity
 * as the click listener for every row and both checkboxes. onClick either starts another screen,
 * or opens a confirm dialog whose OK button clears history, bookmarks, cookies or cache or pins
 * the orientation. The checkbox cases write inverted "isjavascript" and "isCookies" flags through
 * the one shared editor, and the JavaScript case also sets the public static isJavaScriptEnabled
 * flag.
 */
package peltetec.webrowser.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Model.GetNewsCountryLanguageModel;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    ColorDrawable colorDrawable;
    public RecordsDatabase recordsDatabase;
    public static RadioButton txtSmall, txtNormal, txtLarge;
    private ListView languageListView;
    /**
     * Starts empty in onCreate; alertDialogForLanguage turns each entry into one list row, in list
     * order, using its language name.
     */
    private ArrayList<GetNewsCountryLanguageModel.CountriesData.LanguagesData> languagesDataList;

    private int newsLangPosition;
    public static boolean isFontSize = false;
    public CheckBox javascriptCheckBox, cookiesCheckBox;
    /**
     * Static, so its value outlives this activity instance; onClick sets it to true on every tap
     * of the JavaScript box, whether the tap checks or unchecks it, and nothing in this class sets
     * it back to false.
     */
    public static boolean isJavaScriptEnabled = false;

    /**
     * Both are assigned once in onCreate; the editor is reused by every later write, and each
     * write path ends with apply or commit so the staged values reach the preferences file.
     */
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;

    /**
     * Work runs in a fixed order: preferences and editor first, because the reader-mode check and
     * both checkbox states read them, then the views, then the click listeners last.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        // MODE_PRIVATE keeps the file readable only by this app; any screen reading these flags
        // has to open the same file name, or it sees only default values.
        sharedPreference = getSharedPreferences("MyPrefrance",
                Context.MODE_PRIVATE);
        editor = sharedPreference.edit();
        SpannableString s = new SpannableString("Setting");
        // The span runs from index 0 to the string's length, so the whole title text is drawn
        // black whatever colour the action bar theme gives titles.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, s.length(), 0);
        // getSupportActionBar returns null when the theme has no action bar, so the title and the
        // up arrow are set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(s);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recordsDatabase = new RecordsDatabase(SettingActivity.this);
        languagesDataList = new ArrayList<>();
        FrameLayout websettingLayout = findViewById(R.id.settingLayout);

        colorDrawable = new ColorDrawable(getResources().getColor(R.color.light_yellow));
        // With reader mode on, the light yellow drawable is laid over the whole settings frame as
        // a foreground, tinting every child view; with the flag false or never stored, the frame
        // is left as it is.
        boolean isMode = sharedPreference.getBoolean("isReaderMode", false);
        if (isMode == true) {
            websettingLayout.setForeground(colorDrawable);
        }

        RelativeLayout accessBilityLayout = findViewById(R.id.accessbilityRLayout);
        RelativeLayout orientationLayout = findViewById(R.id.orientationRLayout);
        RelativeLayout clearHistoryLayout = findViewById(R.id.clearHistoryRLayout);
        RelativeLayout clearBookmarksLayout = findViewById(R.id.clearBookMarkRLayout);
        RelativeLayout clearCacheLayout = findViewById(R.id.clearCacheRLayout);
        RelativeLayout clearCookieLayout = findViewById(R.id.clearCookiesRLayout);
        RelativeLayout privacyPolicyLayout = findViewById(R.id.privacypolicyRLayout);
        RelativeLayout defaultBrowserLayout = findViewById(R.id.defaultBrowserRLayout);

        LinearLayout cookieenabledLayout = findViewById(R.id.coockieEnabledLLayout);
        LinearLayout javascriptenabledLayout = findViewById(R.id.javascriptEnabledLLayout);

        javascriptCheckBox = findViewById(R.id.checkboxJavascriptEnabled);
        cookiesCheckBox = findViewById(R.id.checkboxCookieEnabled);

        TextView version = findViewById(R.id.version);

        PackageInfo pInfo = null;
        // The version text becomes app_name, a space, then versionName; if the package lookup
        // fails the exception is printed and the text view keeps whatever text the layout gave it.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            String versionName = pInfo.versionName;
            version.setText(getString(R.string.app_name) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The stored flags mean "disabled", so a true value leaves the box unchecked
        if (sharedPreference.getBoolean("isjavascript", false)) {
            javascriptCheckBox.setChecked(false);
        } else {
            javascriptCheckBox.setChecked(true);
        }
        if (sharedPreference.getBoolean("isCookies", false)) {
            cookiesCheckBox.setChecked(false);
        } else {
            cookiesCheckBox.setChecked(true);
        }

        // Whole rows and both checkboxes share this activity as their listener; onClick tells them
        // apart only by view id.
        accessBilityLayout.setOnClickListener(this);
        orientationLayout.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);
        clearBookmarksLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        clearCookieLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        defaultBrowserLayout.setOnClickListener(this);
        cookieenabledLayout.setOnClickListener(this);
        javascriptenabledLayout.setOnClickListener(this);
        javascriptCheckBox.setOnClickListener(this);
        cookiesCheckBox.setOnClickListener(this);
        javascriptCheckBox.setChecked(javascriptCheckBox.isChecked());
    }


    @Override
    public void onClick(View view) {
        // Each case is keyed by a view id registered in onCreate; ids with no case here fall
        // through to default and do nothing.
        switch (view.getId()) {
            case R.id.accessbilityRLayout:
                startActivity(new Intent(SettingActivity.this, Accessbility.class));
                break;

            // A CheckBox toggles itself before its click listener runs, so isChecked is already
            // the new state: checked stores isjavascript = false (enabled) and unchecked stores
            // true, the inverted meaning that onCreate reads back.
            case R.id.checkboxJavascriptEnabled:
                isJavaScriptEnabled = true;
                if (javascriptCheckBox.isChecked()) {
                    javascriptCheckBox.setChecked(true);
                    editor.putBoolean("isjavascript", false);
                } else {
                    javascriptCheckBox.setChecked(false);
                    editor.putBoolean("isjavascript", true);
                }
                editor.apply();
                break;

            // Same inverted scheme for cookies: checked stores isCookies = false. The change is
            // also applied at once to the process-wide CookieManager singleton, not only saved for
            // later.
            case R.id.checkboxCookieEnabled:
                if (cookiesCheckBox.isChecked()) {
                    cookiesCheckBox.setChecked(true);
                    CookieManager.getInstance().setAcceptCookie(true);
                    editor.putBoolean("isCookies", false);
                } else {
                    cookiesCheckBox.setChecked(false);
                    CookieManager.getInstance().setAcceptCookie(false);
                    editor.putBoolean("isCookies", true);
                }
                editor.apply();
                break;

            case R.id.privacypolicyRLayout:
                // The policy screen receives its address through the privacy_policy_url extra; the
                // toast shows while that screen is starting.
                Intent intent = new Intent(SettingActivity.this, PrivacyPolicy.class);
                intent.putExtra("privacy_policy_url", "http://www.browserapp.example/privacy-policy.html");
                startActivity(intent);
                Toast.makeText(this, "Privacy & Policy has been Clicked!!!!!", Toast.LENGTH_SHORT).show();
                break;

            case R.id.clearHistoryRLayout:
                // OK calls RecordsDatabase.deleteTable with "HISTORY"; Cancel only lets the dialog
                // close and leaves the stored data unchanged.
                AlertDialog.Builder clear = new AlertDialog.Builder(SettingActivity.this);
                clear.setTitle("Clear History");
                clear.setMessage("Are you sure want to clear History ?");
                clear.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recordsDatabase.deleteTable("HISTORY");
                    }
                });
                clear.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clear.setCancelable(true);
                    }
                });
                final AlertDialog alert = clear.create();
                alert.show();
                break;

            case R.id.clearBookMarkRLayout:
                // Same confirm pattern as history, but OK passes "BOOKMARK" to deleteTable.
                AlertDialog.Builder clearbook = new AlertDialog.Builder(SettingActivity.this);
                clearbook.setTitle("Clear BookMark");
                clearbook.setMessage("Are you sure want to clear Bookmark ?");
                clearbook.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recordsDatabase.deleteTable("BOOKMARK");
                    }
                });
                clearbook.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearbook.setCancelable(true);
                    }
                });
                final AlertDialog alert1 = clearbook.create();
                alert1.show();
                break;

            case R.id.clearCookiesRLayout:
                // Cookie and cache clearing both go through Utility with this activity as the
                // context, and only the OK button triggers them.
                AlertDialog.Builder clearCookie = new AlertDialog.Builder(SettingActivity.this);
                clearCookie.setTitle("Clear Cookies");
                clearCookie.setMessage("Are you sure want to clear your cookies ?");
                clearCookie.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCookies(SettingActivity.this);
                    }
                });
                clearCookie.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCookie.setCancelable(true);
                    }
                });
                final AlertDialog clearcookiesAlert = clearCookie.create();
                clearcookiesAlert.show();
                break;

            case R.id.clearCacheRLayout:
                AlertDialog.Builder clearCache = new AlertDialog.Builder(SettingActivity.this);
                clearCache.setTitle("Clear Cache");
                clearCache.setMessage("Are you sure want to clear Cache ?");
                clearCache.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCache(SettingActivity.this);
                    }
                });
                clearCache.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache.setCancelable(true);
                    }
                });
                final AlertDialog clearcacheAlert = clearCache.create();
                clearcacheAlert.show();
                break;

            case R.id.defaultBrowserRLayout:
                // Above API 23, that is from API 24 on, the system default-apps settings screen
                // opens directly. Older versions have no such settings action, so a plain http
                // link is opened instead; with several browsers installed the system chooser
                // appears, and the toast tells the user to pick Always.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
                    Toast.makeText(getApplicationContext(), "Select browser app for default browser", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://browserapp.example/"));
                        // Opens the link as its own document in the recents list rather than on
                        // top of this screen.
                        httpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(httpIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SettingActivity.this, "No application can handle this request." + " Please install a browser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    // This hint is shown even when the catch above has already reported that no
                    // browser is installed.
                    Toast.makeText(getApplicationContext(), "Select Always or Remember my choice for default browser", Toast.LENGTH_LONG).show();
                }
                break;

            // OK pins this activity to portrait or landscape, chosen from the screen's current
            // orientation. Cancel changes nothing.
            case R.id.orientationRLayout:
                AlertDialog.Builder orientation = new AlertDialog.Builder(SettingActivity.this);
                orientation.setTitle("Change App Orientation");
                orientation.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, held upright when OK is pressed, the activity requests
                        // SCREEN_ORIENTATION_PORTRAIT and no longer rotates; the lock is set on
                        // this activity only and is not saved to preferences.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        else
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    }
                });
                orientation.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orientation.setCancelable(true);
                    }
                });
                final AlertDialog orientationAlert = orientation.create();
                orientationAlert.show();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a dialog whose list shows each language name in black and writes isLanguageSelected =
     * true before showing it, so the flag is stored even if the dialog is dismissed without a
     * choice.
     */
    private void alertDialogForLanguage() {
        final List<String> strings = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // getSystemService can return null; then no dialog appears and the flag is not written.
        if (inflater != null) {
            @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.language_select_dialog, null);
            languageListView = view.findViewById(R.id.languageListView);
            for (int i = 0; i < languagesDataList.size(); i++) {
                strings.add(languagesDataList.get(i).getLanguageName());
            }
            // getView keeps the platform row layout and only recolours its text1 view, so the row
            // text is black whatever the theme's text colour.
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, strings) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = view.findViewById(android.R.id.text1);
                    tv.setTextColor(Color.BLACK);
                    return view;
                }
            };
            languageListView.setAdapter(dataAdapter1);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            editor.putBoolean("isLanguageSelected", true);
            // commit writes synchronously, so the flag is already in the file when the dialog
            // appears.
            editor.commit();
            alertDialog.show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button; every other item is also reported as handled,
        // because the method returns true on both paths.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
