/*
 * Shows the user's saved favourite sites in a grid and hands back the one tapped. The list is read
 * from storage through Utility.readMyListData. When that list is null or empty, the grid is hidden
 * and a help panel is shown instead. A tap stores the site's URL and title in "MyPrefrance", sets
 * the static toLoadMyListApp flag, and closes the screen, leaving both for other code to read.
 */
package peltetec.webrowser.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import peltetec.webrowser.Adapter.CustomMyListAdapter;
import peltetec.webrowser.Model.MyListModel;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

import java.io.IOException;
import java.util.ArrayList;

public class MySitesActivity extends AppCompatActivity {

    private CustomMyListAdapter liveTVGridAdapter;
    private ArrayList<MyListModel> myListModels;
    private LinearLayout addToMyListHelpImage;
    /**
     * Static, so the value outlives this activity; this class only ever sets it to true and never
     * clears it.
     */
    public static boolean toLoadMyListApp;
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_grid);
        SpannableString titleelement = new SpannableString("Favourites");
        titleelement.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, titleelement.length(), 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleelement);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        GridView livetv_grid = findViewById(R.id.livetv_grid);
        addToMyListHelpImage = findViewById(R.id.addtomylisthelpImage);
        // If either exception is thrown it is printed and myListModels stays null, which sends
        // control into the help-image branch below.
        try {
            myListModels = Utility.readMyListData(MySitesActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("myListModels", String.valueOf(myListModels));
        // With three saved sites the adapter is built and the grid filled; with zero sites or a
        // failed read, the grid is hidden and the help image is shown.
        if (myListModels != null && myListModels.size() > 0) {
            liveTVGridAdapter = new CustomMyListAdapter(MySitesActivity.this, "my_fav_list", myListModels);
            livetv_grid.setAdapter(liveTVGridAdapter);
        }else{
            livetv_grid.setVisibility(View.GONE);
            addToMyListHelpImage.setVisibility(View.VISIBLE);
        }
        // position indexes myListModels directly, which is valid because the same list was given
        // to the adapter; clicks can only arrive when the grid is visible, so the list is
        // non-empty.
        livetv_grid.setOnItemClickListener((parent, view, position, id) -> {
            preferences = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
            edit = preferences.edit();
            edit.putString("my_list_url", myListModels.get(position).getUrl());
            edit.putString("my_list_title", myListModels.get(position).getTitle());
            // apply updates the in-memory preferences before returning, so a screen that reads
            // these keys when it resumes sees the new URL and title.
            edit.apply();
            toLoadMyListApp = true;
            onBackPressed();
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
