/*
 * Lists videos from the device's MediaStore in a ListView. The list holds either every external
 * video, newest first, or only those whose file path contains IndianBrowserDownloads. The choice
 * comes from a type name kept in the fragment arguments. Before querying, the shared ImageLoader
 * singleton is configured for the thumbnails. Tapping a row starts PlayingVideo with that video's
 * content URI, its index and the whole list, so the player can move between entries.
 */
package peltetec.webrowser.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import peltetec.webrowser.Adapter.MyLocalVideosAdapter;
import peltetec.webrowser.Model.VideoInfo;
import peltetec.webrowser.R;
import peltetec.webrowser.activity.PlayingVideo;

import java.util.ArrayList;

public class LocalVideos extends Fragment {

    private ListView videoList;
    private ArrayList<VideoInfo> videoDetails;
    ContentResolver resolver;
    Cursor cursor;
    String typeName;
    ArrayList<Integer> videosList;

    /**
     * typeName must not be null, because initializeList calls equals on it. It is kept in the
     * arguments, so a fragment the system makes again with the empty constructor has it too.
     */
    public LocalVideos(String typeName) {
        this.typeName = typeName;
        Bundle arguments = new Bundle();
        arguments.putString("typeName", typeName);
        setArguments(arguments);
    }

    public LocalVideos() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.local_videos, container, false);
        videoList = v.findViewById(R.id.localVideoList);
        videosList = new ArrayList<>();
        // getArguments() is only set by the one-argument constructor. A fragment made with the
        // empty constructor and given no arguments fails here.
        typeName = getArguments().getString("typeName");
        initializeList();

        videoList.setOnItemClickListener((adapter, arg1, pos, arg3) -> {
            Intent intent = new Intent(getContext(), PlayingVideo.class);
            // The URI is the external video content URI with the row's id appended, so id 42 gives
            // that URI followed by "/42".
            intent.putExtra("uri", MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + videoDetails.get(pos).getId());
            intent.putExtra("index", pos);
            // The whole list is sent, so the index sent with it points at the tapped video inside
            // it.
            intent.putParcelableArrayListExtra("videoDetails", videoDetails);
            intent.putExtra("title", videoDetails.get(pos).getTitle());
            intent.putExtra("duration", videoDetails.get(pos).getDuration());
            startActivityForResult(intent, 1);
        });
        return v;
    }


    ImageLoader imageLoader;
    DisplayImageOptions defaultOptions;
    ImageLoaderConfiguration config;

    /**
     * Runs from onCreateView after videoList is found, because the adapter is set on it at the
     * end. It rebuilds the image loader setup, queries MediaStore, and copies every row into
     * videoDetails.
     */
    private void initializeList() {
        imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.video_list)       // resource or drawable
                .showImageForEmptyUri(R.drawable.video_list)   // resource or drawable
                .showImageOnFail(R.drawable.video_list)      // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // Thumbnails use a weak-reference memory cache, which the garbage collector can clear. The
        // disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes.
        config = new ImageLoaderConfiguration.Builder(getContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(100 * 1024 * 1024).build();
        imageLoader.init(config);

        resolver = getActivity().getContentResolver();

        // The column order fixes the indexes read below: 0 is the id, 1 the display name, 2 the
        // duration and 3 the date added.
        String MEDIA_DATA[] = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_ADDED};

        // The single LIKE placeholder takes the pattern below, and the % on each side matches the
        // folder name anywhere in the stored file path.
        String DOWNLOAD_VIDEO_WHERE =
                MediaStore.Video.Media.DATA
                        + " like?";

        String[] DOWNLOAD_VIDEO = new String[]{
                "%IndianBrowserDownloads%"};

        // Only the exact string "AllLocalVideos" gives the unfiltered query. Every other type name
        // takes the downloads filter.
        if (typeName.equals("AllLocalVideos"))  {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MEDIA_DATA,null, null,MediaStore.Video.Media.DATE_ADDED + " desc");
        } else {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MEDIA_DATA,
                    DOWNLOAD_VIDEO_WHERE,
                    DOWNLOAD_VIDEO, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        }

        videoDetails = new ArrayList<VideoInfo>();
        // Rows are copied in cursor order, so list positions follow the sort order of the query.
        while (cursor.moveToNext()) {
            videoDetails.add(new VideoInfo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
        }
        // The cursor is closed once its rows are copied into VideoInfo objects, since nothing
        // reads it later.
        cursor.close();
        videoList.setAdapter(new MyLocalVideosAdapter(getActivity(), videoDetails, imageLoader, defaultOptions));
        Log.e("", "Video list" + videoList);
    }
}
