/*
 * A settings screen with four confirm-then-clear actions: history, bookmarks, cache and cookies.
 * Each public handler takes a View and builds an AlertDialog whose OK listener does the clearing.
 * History and bookmarks go through RecordsDatabase.deleteTable with a table name, while cache and
 * cookies go through Utility. Like Accessbility, it reads the reader-mode flag from MyPrefrance
 * for a yellow tint and slides back on exit.
 */
package peltetec.webrowser.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

public class ClearDataActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_data_file);
        SpannableString s = new SpannableString("Clear Data");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, s.length(), 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(s);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefrance",MODE_PRIVATE);
        FrameLayout clearDataActivity= findViewById(R.id.clearDataActivity);
        // Reader mode overlays the whole layout with a light yellow foreground.
        if(sharedPreferences.getBoolean("isReaderMode",false)){
            clearDataActivity.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }
    }
    /**
     * The layout's clear-history row, as in the menu's clear-data dialog.
     */
    public void onClearHistoryClicked(View view) {
        // An AlertDialog button dismisses the dialog after its listener runs, so neither listener
        // closes the dialog itself.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Clear History");
        builder.setMessage("Are you sure want to clear History ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A new RecordsDatabase is created for each confirmation, and the HISTORY table
                // name is passed to deleteTable unchanged.
                new RecordsDatabase(ClearDataActivity.this).deleteTable("HISTORY");
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        });
        builder.show();
    }
    /**
     * Same confirm flow as history, run against the BOOKMARK table.
     */
    public void onClearBookmarkClicked(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Clear BookMark");
        builder.setMessage("Are you sure want to clear Bookmarks data ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new RecordsDatabase(ClearDataActivity.this).deleteTable("BOOKMARK");
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        });
        builder.show();
    }
  /**
   * Same confirm flow; clearing the cache is left to Utility.clearCache, with this activity as the
   * context.
   */
  public void onClearCacheClicked(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Clear Cache");
        builder.setMessage("Are you sure want to clear Cache ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utility.clearCache(ClearDataActivity.this);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        });
        builder.show();
    }
    /**
     * Same confirm flow; cookies are cleared by Utility.clearCookies with this activity as the
     * context.
     */
    public void onClearCookiesClicked(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Clear Cookies");
        builder.setMessage("Are you sure want to clear your cookies ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utility.clearCookies(ClearDataActivity.this);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        });
        builder.show();
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Only home is acted on; any other item is still reported as handled.
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-in-left and slide-out-right pair makes leaving look like a move back, the same
        // transition Accessbility uses.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
