/*
 * Lets the user turn sections of a layout on or off, keeping each choice as a boolean in the
 * "MyPrefrance" shared preferences. onCreate reads five saved flags, shows them on matching
 * switches, and only then attaches listeners that write each change straight back under the same
 * key. The news and shopping rows are hidden when a stored country other than India is present. A
 * reader-mode flag lays a light yellow tint over the content. The up arrow and the back key both
 * close the screen with a slide animation.
 */
package peltetec.webrowser.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.R;

public class ManageLayoutActivity extends AppCompatActivity {
    /**
     * One editor is shared by all five switch listeners; each listener puts a single key and calls
     * apply, which updates the in-memory preferences at once and writes to disk in the background.
     */
    private SharedPreferences.Editor edit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidecardview_layout);
        SharedPreferences sp = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        edit = sp.edit();

        SpannableString titleelement = new SpannableString("Show/Hide Layout");
        titleelement.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, titleelement.length(), 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleelement);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Every flag defaults to false, so on first run, before anything is stored, all five
        // switches start off.
        boolean isTopNewsChecked = sp.getBoolean("isTopNewsChecked", false);
        boolean isTopAppsChecked = sp.getBoolean("isTopAppsChecked", false);
        boolean isTopVideoChecked = sp.getBoolean("isTopVideoChecked", false);
        boolean isGamesChecked = sp.getBoolean("isGamesChecked", false);
        boolean isShoppingChecked = sp.getBoolean("isShoppingChecked", false);
        LinearLayout topShoppingLayout = findViewById(R.id.topShoppingLayout);
        LinearLayout topNewsLayout = findViewById(R.id.topNewsLayout);
        FrameLayout hidddenFrameLayout = findViewById(R.id.hidddenFrameLayout);
        Switch topAppsSwitch = findViewById(R.id.topAppsSwitch);
        Switch topNewsSwitch = findViewById(R.id.topNewsSwitch);
        Switch topVideosSwitch = findViewById(R.id.topVideosSwitch);
        Switch shoppingSwitch = findViewById(R.id.shoppingSwitch);
        Switch topGamesSwitch = findViewById(R.id.topGamesSwitch);
        // Only a stored, non-null country other than "India" hides the two rows: "Brazil" hides
        // news and shopping, while a missing value (null) hides nothing.
        String country = sp.getString("country", null);
        if (country != null) {
            if (!country.equals("India")) {
                topNewsLayout.setVisibility(View.GONE);
                topShoppingLayout.setVisibility(View.GONE);
            }
        }
        boolean isReaderMode = sp.getBoolean("isReaderMode", false);
        if (isReaderMode) {
            // A foreground drawable is painted over the frame's children, so the whole content
            // area gets the yellow overlay.
            hidddenFrameLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }

        // The switches are restored here, before any listener exists, so these setChecked calls
        // fire no listener and write nothing back; if the listeners were attached first, each
        // restore would trigger a redundant write.
        if (isTopNewsChecked) {
            topNewsSwitch.setChecked(true);
        } else {
            topNewsSwitch.setChecked(false);
        }
        if (isTopAppsChecked) {
            topAppsSwitch.setChecked(true);
        } else {
            topAppsSwitch.setChecked(false);
        }
        if (isTopVideoChecked) {
            topVideosSwitch.setChecked(true);
        } else {
            topVideosSwitch.setChecked(false);
        }
        if (isGamesChecked) {
            topGamesSwitch.setChecked(true);
        } else {
            topGamesSwitch.setChecked(false);
        }
        if (isShoppingChecked) {
            shoppingSwitch.setChecked(true);
        } else {
            shoppingSwitch.setChecked(false);
        }
        // Each listener writes under the same key its switch was restored from; the names differ
        // from the switch names (topVideosSwitch uses "isTopVideoChecked", topGamesSwitch uses
        // "isGamesChecked"), and a mismatch would make the switch forget its state.
        topNewsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            edit.putBoolean("isTopNewsChecked", isChecked);
            edit.apply();
        });
        topAppsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            edit.putBoolean("isTopAppsChecked", isChecked);
            edit.apply();
        });
        topVideosSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            edit.putBoolean("isTopVideoChecked", isChecked);
            edit.apply();
        });
        topGamesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            edit.putBoolean("isGamesChecked", isChecked);
            edit.apply();
        });
        shoppingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            edit.putBoolean("isShoppingChecked", isChecked);
            edit.apply();
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so no menu item is passed on to the superclass; only
        // the home (up) item does anything.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the closing activity uses a slide-in-left,
        // slide-out-right transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
