/*
 * Shows browsing history and bookmarks in two tabs of a ViewPager, each backed by a fragment built
 * with a list read from RecordsDatabase. Both lists are loaded once in onCreate through
 * getFragments. Rows from the "HISTORY" and "BOOKMARK" tables are reversed from cursor order, and
 * history is further cut to one entry per URL. The menu's delete actions wipe a table, clear the
 * matching list field and notify the fragment's static adapter. This works because each fragment
 * was given that same list object. Listeners keep tab and pager in step in both directions.
 */
package peltetec.webrowser.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import peltetec.webrowser.Adapter.ViewPagerAdapter;
import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Model.BookMarkModel;
import peltetec.webrowser.Model.HistoryModel;
import peltetec.webrowser.R;
import peltetec.webrowser.fragment.BookMarkFragment;
import peltetec.webrowser.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    private Cursor cursor;
    /**
     * The same object is passed to HistoryFragment, so clearing it here empties what that page
     * shows.
     */
    public ArrayList<HistoryModel> historyLists;
    /**
     * The same object is passed to BookMarkFragment, so clearing it here empties the bookmark
     * page.
     */
    public ArrayList<BookMarkModel> bookMarkLists;
    FragmentTransaction fragmentTransaction;
    RecordsDatabase recordsDatabase;
    private ViewPager viewPager;
    public static boolean isHistoryCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        FrameLayout historyLayout = findViewById(R.id.historyLayout);

        SpannableString s = new SpannableString("History");
        s.setSpan (new ForegroundColorSpan( Color.parseColor("#000000")), 0, s.length(), 0);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(s);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.commit();
        bookMarkLists = new ArrayList<>();
        historyLists = new ArrayList<>();
        SharedPreferences preferencesEnabled = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        recordsDatabase = new RecordsDatabase(HistoryActivity.this);

        if (preferencesEnabled.getBoolean("isReaderMode", false)) {
            historyLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }

        // Tab order must match getFragments, where history is index 0 and bookmarks index 1.
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        tabLayout.addTab(tabLayout.newTab().setText("BookMark"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(viewPagerAdapter);
        // The page listener moves the tab on swipe; the tab listener below moves the page on tap.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // A missing "tabPosition" reads as 0, so only a positive value changes the page; 1 opens
        // bookmarks.
        if (getIntent().getExtras () != null) {
            int position = getIntent().getExtras ().getInt ("tabPosition");
            if (position > 0) viewPager.setCurrentItem(position);
        }
    }

    /**
     * Clears the field first so it never holds rows twice. Rows are read as title, URL and id,
     * reversed, then deduplicated, and the result replaces the field. If deduplication throws, for
     * example on a null URL, the field keeps the reversed list and null is returned.
     */
    private ArrayList<HistoryModel> getHistoryList() {
        if (historyLists.size() > 0) historyLists.clear();
        cursor = recordsDatabase.getAllData("HISTORY");
        if (cursor.moveToFirst()) {
            do {
                historyLists.add(new HistoryModel
                        (cursor.getString(cursor.getColumnIndex("TITLE")),
                                cursor.getString(cursor.getColumnIndex("URL")),
                                cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Collections.reverse(historyLists);
        try {
            historyLists = removeDuplicateHistory(historyLists);
            return historyLists;
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Keeps the first entry seen for each URL and drops later ones, comparing each element with
     * every kept one, so time grows with the square of the list size. For URLs [a, b, a, c] the
     * result is [a, b, c]. Because the caller reverses first, the kept entry is the one that came
     * last from the cursor.
     */
    public ArrayList<HistoryModel> removeDuplicateHistory(ArrayList<HistoryModel> originalHistoryLists) {
        ArrayList<HistoryModel> uniqueHistoryList;
        uniqueHistoryList = new ArrayList <>();
        for (HistoryModel element : originalHistoryLists) {
            boolean isAvailable = false;
            for (HistoryModel historyModel : uniqueHistoryList) {
                if (historyModel.getUrl().equals(element.getUrl()) || historyModel.equals(element)) {
                    isAvailable = true;
                }
            }
            if (!isAvailable) {
                uniqueHistoryList.add(element);
            }
        }
        return uniqueHistoryList;
    }

    /**
     * Unlike getHistoryList, this appends without clearing and does no deduplication; it runs
     * once, from getFragments during onCreate.
     */
    private ArrayList<BookMarkModel> getBookMarkList() {
        cursor = recordsDatabase.getAllData("BOOKMARK");
        if (cursor.moveToFirst()) {
            do {
                bookMarkLists.add(new BookMarkModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Collections.reverse(bookMarkLists);
        return bookMarkLists;
    }

    /**
     * Builds the pages in tab order; both database reads happen here, before the adapter is
     * attached.
     */
    private List<Fragment> getFragments() {
        ArrayList <Fragment> fragments = new ArrayList<Fragment>();
        HistoryFragment historyFragment = new HistoryFragment(getHistoryList());
        BookMarkFragment bookMarkFragment = new BookMarkFragment(getBookMarkList());
        fragments.add(historyFragment);
        fragments.add(bookMarkFragment);
        return fragments;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One builder serves both delete cases; only the matching case sets its title, message and
        // buttons.
        final AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.delete:
                // The dialog appears only when there is history to clear; either way the item
                // counts as handled.
                if (historyLists.size() > 0) {
                    builder.setTitle("Clear History");
                    builder.setMessage("Are you sure to delete your history ?");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Table, list and adapter are updated together so the visible page
                            // matches the database; this relies on the static adapter having been
                            // set by the history fragment created in onCreate.
                            recordsDatabase.deleteTable("HISTORY");
                            historyLists.clear();
                            HistoryFragment.historyBookmarkRecyclerAdapter.notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            builder.setCancelable(true);
                        }
                    });
                    builder.show();
                }
                return true;

            case R.id.bookmarkDelete:
                if (bookMarkLists.size() > 0) {
                    builder.setTitle("Clear Bookmark");
                    builder.setMessage("Are you sure to delete your bookmark ?");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Same order as for history: database table first, then the shared
                            // list, then the bookmark fragment's static adapter.
                            recordsDatabase.deleteTable("BOOKMARK");
                            bookMarkLists.clear();
                            BookMarkFragment.bookmarkAdapter.notifyDataSetChanged();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            builder.setCancelable(true);
                        }
                    });
                    builder.show();
                }
        }
        // Every item, including unmatched ones, is reported as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
