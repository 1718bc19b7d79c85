/*
 * Binds a list of VideoInfo records to rows that show a title, duration, date and thumbnail, for
 * use by an AdapterView. getView inflates a new row on each call and fills it from the record at
 * the given position. It hands the thumbnail load to the supplied ImageLoader with the supplied
 * display options. The adapter only reads the list and the loader that the caller passes in.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import peltetec.webrowser.Model.VideoInfo;
import peltetec.webrowser.R;

import java.util.ArrayList;

public class MyLocalVideosAdapter extends BaseAdapter {

    Context context;
    private final ArrayList<VideoInfo> videosList;
    private final DisplayImageOptions defaultOptions;

    private final ImageLoader imageLoader; // Image loader



    /**
     * These are reassigned on every getView call, so they only ever point at the views of the most
     * recently built row.
     */
    private TextView title, date, duration;
    private ImageView img;


    public MyLocalVideosAdapter(Context context, ArrayList<VideoInfo> videosList,ImageLoader imageLoader, DisplayImageOptions options
                                   ) {
        this.context = context;
        this.videosList = videosList;
        this.imageLoader = imageLoader;
        this.defaultOptions = options;
    }


    @Override
    public int getCount() {
        return videosList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Without an inflater, the passed-in view is returned as it is, and on a first layout that
        // view can be null.
        if (mInflater == null) {
            return v;
        }
        // A fresh row is inflated for each position; the recycled view v is not reused.
        View vi = mInflater.inflate(R.layout.videolists, null);




        title = vi.findViewById(R.id.title);
        duration = vi.findViewById(R.id.duration);
        img = vi.findViewById(R.id.icon);
        date = vi.findViewById(R.id.date);




        VideoInfo videoInfo = videosList.get(position);
        title.setText(videoInfo.getTitle());
        duration.setText(videoInfo.getDisplayDuration());



        imageLoader.displayImage(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + videoInfo.getId(), img, defaultOptions);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        date.setText(videoInfo.getDisplayDate());


        return vi;
    }
}
