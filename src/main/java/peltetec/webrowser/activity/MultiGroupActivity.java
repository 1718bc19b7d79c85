/*
 * Lists the sites whose web category equals the "codename" extra, read from the top-category list
 * that Utility keeps in a file, and opens a tapped site in CustomChromeActivity with its link and
 * name. sites and the displayed names are filled in the same loop, so a list position is also an
 * index into sites. The action bar title comes from the stored category names, with the code
 * itself as the fallback.
 */
package peltetec.webrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.Model.GetTopCatName;
import peltetec.webrowser.Model.TopCategory;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The sites of one top category ("codename"), from the Topapps.json list MainActivity keeps in a
 * file. A tap opens the site through CustomChromeActivity.
 */
public class MultiGroupActivity extends AppCompatActivity {

    /**
     * Kept parallel to the adapter's names list: the same index gives the tapped row's site.
     */
    private final ArrayList<TopCategory> sites = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_group_activity);
        String codename = getIntent().getStringExtra("codename");
        ArrayList<String> names = new ArrayList<>();
        try {
            for (TopCategory topCategory : Utility.readTopCategory(this)) {
                // Entries with no category are skipped, and a null codename matches nothing, which
                // leaves the list empty.
                if (topCategory.getWeb_category() != null && topCategory.getWeb_category().equals(codename)) {
                    sites.add(topCategory);
                    names.add(topCategory.getWebsite_name());
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // A file that cannot be read leaves both lists empty, so the empty view below is what
            // shows.
            e.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryName(codename));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ListView siteList = findViewById(R.id.siteList);
        // noSitesText is shown in place of the list while the adapter has no rows.
        siteList.setEmptyView(findViewById(R.id.noSitesText));
        siteList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        siteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MultiGroupActivity.this, CustomChromeActivity.class);
                // The position indexes sites directly, because names was built alongside it in the
                // same order.
                intent.putExtra("page_link", sites.get(position).getWebsite_url());
                intent.putExtra("page_title", sites.get(position).getWebsite_name());
                startActivity(intent);
            }
        });
    }

    /**
     * Linear search of the stored category names. When no entry matches or the file cannot be
     * read, the code itself is returned, so the title is never left empty for a non-empty code.
     */
    private String categoryName(String codename) {
        try {
            for (GetTopCatName.TopCategoryName name : Utility.readTopCategoryName(this)) {
                if (name.getCat_code().equals(codename)) {
                    return name.getCat_name();
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return codename;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the system Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
