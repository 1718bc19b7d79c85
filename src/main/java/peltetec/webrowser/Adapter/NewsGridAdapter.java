/*
 * Supplies menu grid cells, one for each entry of the title array. Each cell shows only its title,
 * with the cell's icon hidden.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import peltetec.webrowser.R;

public class NewsGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] urlArray;
    private final String[] titleArray;

    /**
     * The arrays are kept by reference, so later changes to them show up on the next getView.
     */
    public NewsGridAdapter(Context context, String[] title, String[] urlArray) {
        this.context = context;
        this.titleArray = title;
        this.urlArray = urlArray;
    }


    public int getCount() {
        return titleArray.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a new cell on each call, and i must be below titleArray.length. Without an
     * inflater, the given view is returned unchanged.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return view;
        }
        View cell = layoutInflater.inflate(R.layout.custom_menu_gridview, null);
        cell.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        ((TextView) cell.findViewById(R.id.menu_name)).setText(this.titleArray[i]);
        return cell;
    }
}
