/*
 * Shows a grid of file categories and, on a tap, opens FileManagerData with the finished downloads
 * whose MIME type falls in the tapped category. The downloads to filter come from a Room LiveData
 * query that the activity observes for its lifetime. Each emission replaces the list wholesale, so
 * a tap filters whatever the last emission held. fileCategory turns a file name into a grid
 * position, so its return numbers and the order of StaticArrays.fileManagerNames must stay in
 * step.
 */
package peltetec.webrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import peltetec.webrowser.Adapter.FileManagerAdapter;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.downloads.database.DownloadImageDatabase;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloads screen: the file categories above the list of downloads (DownloadFragment, in the
 * layout). A category opens FileManagerData with the finished downloads of its kind.
 */
public class DownloadInfo extends AppCompatActivity {

    /**
     * Replaced, not merged, on every LiveData emission; a tap before the first emission finds
     * nothing and opens an empty list.
     */
    List<DownloadUpdateEntity> downloads = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_info_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Downloads");
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        GridView fileManagerGrid = findViewById(R.id.fileManagerGrid);
        fileManagerGrid.setAdapter(new FileManagerAdapter(this, StaticArrays.fileManagerIcons, StaticArrays.fileManagerNames));
        fileManagerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<DownloadUpdateEntity> fileLists = new ArrayList<>();
                for (DownloadUpdateEntity download : downloads) {
                    // The grid position doubles as the category number. For example, a finished
                    // song.mp3 maps to an audio type, category 0, so it is listed only when the
                    // first cell is tapped. Unfinished downloads never appear, whatever their
                    // type.
                    if (download.isDownloadFinished() && fileCategory(download.getDownloadname()) == position) {
                        fileLists.add(download);
                    }
                }
                // The filtered list travels as a parcelable extra. An empty result still opens
                // FileManagerData.
                startActivity(new Intent(DownloadInfo.this, FileManagerData.class).putParcelableArrayListExtra("fileLists", fileLists));
            }
        });

        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        DownloadImageDatabase.getINSTANCE(this).downloadUpdateDao().getLiveListDownloadUpdateEntity()
                .observe(this, new Observer<List<DownloadUpdateEntity>>() {
                    @Override
                    public void onChanged(List<DownloadUpdateEntity> downloadUpdateEntities) {
                        downloads = downloadUpdateEntities;
                    }
                });
    }

    /**
     * The index in StaticArrays.fileManagerNames of the file's kind, from its MIME type in the order
     * DownloadFileAdapter picks the icons: music, images, video, document, zip, others.
     */
    static int fileCategory(String fileName) {
        // The name goes through a file URI first, so getFileExtensionFromUrl gets a URL-shaped
        // string. A name without an extension gives no MIME type and ends in category 5.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(fileName)).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            // Unknown extensions fall into the last category, others.
            return 5;
        } else if (mimeType.startsWith("audio")) {
            return 0;
        } else if (mimeType.startsWith("image")) {
            return 1;
        } else if (mimeType.startsWith("video")) {
            return 2;
        } else if (mimeType.startsWith("text")) {
            return 3;
        } else if (mimeType.startsWith("application/zip") || mimeType.startsWith("application/x-rar-compressed") || mimeType.startsWith("application/octet-stream")) {
            return 4;
        }
        return 5;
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
