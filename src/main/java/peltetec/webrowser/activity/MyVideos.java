/*
 * Hosts two LocalVideos fragments in a ViewPager, one built with the "AllLocalVideos" key and one
 * with "DownloadedVideos", under two matching tabs. The pager and the tab bar are linked both
 * ways. Swiping moves the tab through TabLayoutOnPageChangeListener, and tapping a tab moves the
 * pager in onTabSelected. The tab order and the fragment list order must therefore match.
 */
package peltetec.webrowser.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import peltetec.webrowser.Adapter.ViewPagerAdapter;
import peltetec.webrowser.R;
import peltetec.webrowser.fragment.LocalVideos;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs of LocalVideos: every video of the device, and those downloaded under
 * IndianBrowserDownloads.
 */
public class MyVideos extends AppCompatActivity {

    /**
     * Kept in a field so the tab listener created in onCreate can reach it.
     */
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_videos);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.my_videos);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Zero elevation removes the action bar's shadow above the tab bar.
            getSupportActionBar().setElevation(0);
        }

        tabLayout.addTab(tabLayout.newTab().setText(R.string.all_videos));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.downloaded_videos));
        // GRAVITY_FILL stretches the two tabs to share the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        List<Fragment> fragments = new ArrayList<>();
        // The string key picks which videos each fragment lists. Index 0 here pairs with the first
        // tab added above.
        fragments.add(new LocalVideos("AllLocalVideos"));
        fragments.add(new LocalVideos("DownloadedVideos"));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen directly instead of going through back navigation.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
