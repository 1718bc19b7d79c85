/*
 * Shows file categories in a list or grid from two parallel arrays: drawable resource ids and
 * labels. The count comes from the drawable array, so the label array must be at least as long.
 * Each getView call inflates a new row, sets the label at that index and sets the image resource
 * at the same index.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import peltetec.webrowser.R;

public class FileManagerAdapter extends BaseAdapter {

    /**
     * Drawable resource ids, one per row; its length is the item count.
     */
    private final int[] file;
    private final String[] fileName;
    private final Context context;

    public FileManagerAdapter(Context context, int[] file, String[] fileName) {
        this.file = file;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public int getCount() {
        return file.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view is not reused; a fresh row is inflated on each call.
        view = layoutInflater.inflate(R.layout.file_manager_adpater, null);
        TextView textView = view.findViewById(R.id.fileName);
        textView.setText(fileName[position]);

        ImageView imageView = view.findViewById(R.id.fileImg);
        imageView.setImageResource(file[position]);
        return view;
    }
}
