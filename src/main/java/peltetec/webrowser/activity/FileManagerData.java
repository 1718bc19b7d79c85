/*
 * Lists files handed over in the "fileLists" parcelable extra, shown vertically through
 * DownloadFileAdapter under a black "File Data" title with a back arrow. When the "isReaderMode"
 * preference is on, a light-yellow foreground tints the whole layout. Both the up arrow and the
 * back key end with the same slide-out transition.
 */
package peltetec.webrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.Adapter.DownloadFileAdapter;
import peltetec.webrowser.R;

import java.util.ArrayList;

public class FileManagerData extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_data_activity);

        RecyclerView recyclerView = findViewById(R.id.managerDataRecyclerView);
        FrameLayout managerFrameLayout = findViewById(R.id.fileDataLayout);

        SpannableString s = new SpannableString("File Data");
        // The span covers the whole title, so the action bar text is drawn black whatever the
        // theme.
        s.setSpan (new ForegroundColorSpan( Color.parseColor("#000000")), 0, s.length(), 0);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(s);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SharedPreferences preferencesEnabled = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        if (preferencesEnabled.getBoolean("isReaderMode", false)) {
            managerFrameLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }

        Intent intent = getIntent();
        ArrayList fileLists = intent.getParcelableArrayListExtra("fileLists");
        // With an empty list, no layout manager or adapter is set and the RecyclerView stays
        // blank.
        if (fileLists.size() > 0) {
            DownloadFileAdapter downloadFileAdapter = new DownloadFileAdapter(this, fileLists);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(downloadFileAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu selection reaches the superclass handling.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which starts the finish whose transition this replaces.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
