/*
 * Feeds a grid view from one of three data sources, chosen by which constructor built it: saved
 * favourite entries when type is "my_fav_list", parallel lists of menu names and icon resources,
 * or home-app results whose images are loaded over the network. getCount and getView pick the same
 * source, so the list that mode reads must be non-null. In favourites mode each cell's delete
 * button removes its entry, saves the remaining list through Utility.saveMyListData and redraws
 * the grid. Every getView call inflates a new cell; the recycled view passed in is not reused.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import peltetec.webrowser.Model.HomeFixedModel;
import peltetec.webrowser.Model.MyListModel;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

import java.io.IOException;
import java.util.ArrayList;

public class CustomMyListAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Backing list for favourites mode, kept by reference, so the delete handler also shrinks the
     * caller's list.
     */
    private ArrayList<MyListModel> myListModels;

    private ArrayList<HomeFixedModel.HomeFixAppResult> homeFixAppResults;

    /**
     * Parallel to menuIconLists: the count comes from the icon list, so this list must be at least
     * as long.
     */
    private ArrayList<String> menuNameLists;

    private ArrayList<Integer> menuIconLists;

    /**
     * Defaults to "" so the home-results constructor never matches "my_fav_list" and falls through
     * to the menu-grid branch.
     */
    private String type = "";

    /**
     * Set only by the home-results constructor; getCount tests it before type, so it takes
     * precedence there.
     */
    private boolean isHomeMenuGrid = false;


    public CustomMyListAdapter(Context context, String type, ArrayList<MyListModel> myListModels) {
        this.type = type;
        this.context = context;
        this.myListModels = myListModels;
    }

    public CustomMyListAdapter(Context context, String type, ArrayList<String> menuNameLists, ArrayList<Integer> menuIconLists) {

        this.menuNameLists = menuNameLists;
        this.menuIconLists = menuIconLists;
        this.context = context;
        this.type = type;
    }

    public CustomMyListAdapter(Context context, ArrayList<HomeFixedModel.HomeFixAppResult> homeFixAppResults) {
        this.context = context;
        isHomeMenuGrid = true;
        this.homeFixAppResults = homeFixAppResults;

    }

    @Override
    public int getCount() {
        if (isHomeMenuGrid) {
            return homeFixAppResults.size();
        } else if (type.equals("my_fav_list")) {
            return myListModels.size();
        } else {
            return menuIconLists.size();
        }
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

        // When the inflater service is unavailable, the view passed in is returned unchanged, and
        // it may be null.
        if (layoutInflater == null) {
            return view;
        }
        if (type != null && type.equals("my_fav_list")) {
            view = layoutInflater.inflate(R.layout.my_list_gridview, null);
            TextView textView = view.findViewById(R.id.my_list_title);
            textView.setText(myListModels.get(position).getTitle());
            // An empty title makes charAt(0) throw, and the logo then keeps its layout text; for
            // the title "News" the logo shows "N".
            try {
                char c = myListModels.get(position).getTitle().charAt(0);
                TextView logoText = view.findViewById(R.id.my_list_logo);
                logoText.setText("" + c);
            } catch (Exception e) {

            }
            view.findViewById(R.id.my_list_delete_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the cell is built, and notifyDataSetChanged
                    // rebuilds every cell, so later clicks use updated positions. If saving fails,
                    // the error is only logged and the in-memory removal stands.
                    myListModels.remove(position);
                    try {
                        Utility.saveMyListData(context, myListModels);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            view = layoutInflater.inflate(R.layout.custom_menu_gridview, null);
            ImageView menuIconImg = view.findViewById(R.id.menu_icon);
            TextView textView = view.findViewById(R.id.menu_name);
            // The typeface is read from the app's assets on every getView call.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
            textView.setTypeface(tf);

            if (isHomeMenuGrid) {

                // The screen density is passed to Utility to size the icon. Both override
                // dimensions come from identical calls, so the requested image is square.
                int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                int Default_dialog_Widget_max = Utility.getDialogDeviceMaxSizeByDensity(densityDpi, true, menuIconImg);
                int Default_dialog_Height_max = Utility.getDialogDeviceMaxSizeByDensity(densityDpi, true, menuIconImg);

                requestOptions.override(Default_dialog_Height_max, Default_dialog_Widget_max);
                textView.setText(homeFixAppResults.get(position).getName());
                // Glide loads the image URL asynchronously into the icon, using automatic disk
                // caching and the size set above.
                Glide.with(context).load(homeFixAppResults.get(position).getImage()).apply(requestOptions).into(menuIconImg);
                textView.setTextSize(12);
            } else {
                textView.setText(menuNameLists.get(position));
                // The integer is a drawable resource id taken at the same index as the name.
                menuIconImg.setImageResource(menuIconLists.get(position));

                if (tf.equals("my_fav_list")) {
                    textView.setTextSize(12);
                }
            }
        }

        return view;
    }
}
