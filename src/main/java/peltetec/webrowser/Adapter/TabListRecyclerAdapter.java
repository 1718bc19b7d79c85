/*
 * Shows the browser's open tabs as a list and keeps a TabsModel list index-aligned with the tabs
 * of MainActivity.myBar. Binding marks the bar's selected tab in the list and shows either the
 * title and URL or the app name. It also reflects each tab's selected flag on its row. Closing a
 * row deletes its TAB record, removes the same index from the list and the bar, and then refreshes
 * the activity's tab count and selection. Tapping a row selects that bar tab, pauses and resumes
 * the web view around the switch, and asks the activity to load that tab.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Model.TabsModel;
import peltetec.webrowser.R;
import peltetec.webrowser.activity.MainActivity;

import java.util.ArrayList;

public class TabListRecyclerAdapter extends RecyclerView.Adapter<TabListRecyclerAdapter.TabListViewHolder> {

    private final ArrayList<TabsModel> tabsArrayList;
    Context context;
    private final MainActivity mainActivity;
    /**
     * A new instance is created on each close click.
     */
    private RecordsDatabase recordsDatabase;

    public TabListRecyclerAdapter(Context context, MainActivity mainActivity, ArrayList<TabsModel> arrayList) {
        this.tabsArrayList = arrayList;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    @Override
    public TabListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_tab_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabListViewHolder holder, final int position) {

        // Sets the flag on the bar's selected tab at every bind but clears no other flag; the
        // click handlers and setTabSelecter do the clearing.
        tabsArrayList.get(MainActivity.myBar.getSelectedTab().getPosition()).setSelect(true);
        final String title = tabsArrayList.get(position).getTitle();
        final String url = tabsArrayList.get(position).getUrl();


        // A tab counts as loaded only when both its title and URL are non-null, non-empty and not
        // about:blank. A tab titled "News" whose URL is about:blank still shows the app name.
        if (title != null && !title.equals("") && !title.equals("about:blank") && url != null && !url.equals("") && !url.equals("about:blank")) {
            holder.defaultText.setVisibility(View.GONE);
            holder.tabTitleTxt.setVisibility(View.VISIBLE);
            holder.tabUrlTxt.setVisibility(View.VISIBLE);
            holder.tabTitleTxt.setText(title);
            holder.tabUrlTxt.setText(url);
        } else {
            holder.defaultText.setVisibility(View.VISIBLE);
            holder.defaultText.setText(context.getResources().getString(R.string.app_name));
            holder.tabTitleTxt.setVisibility(View.GONE);
            holder.tabUrlTxt.setVisibility(View.GONE);
        }


        holder.deletetab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                recordsDatabase = new RecordsDatabase(context);
                try {
                    // The row's position now, not at bind time: earlier rows may have been closed
                    // since. NO_POSITION (-1) throws IndexOutOfBoundsException, caught below.
                    if (recordsDatabase.deleteItem(tabsArrayList.get(position).getId(), "TAB") > 0) {

                        // The list and the bar are cut at the same index, which keeps them
                        // aligned. The list changes before notifyItemRemoved, so the count it
                        // reports already matches.
                        tabsArrayList.remove(position);
                        MainActivity.myBar.removeTabAt(position);

                        notifyItemRemoved(position);
                        mainActivity.getTabCountText();
                        // With no tabs left, the back, forward and home buttons switch to their
                        // off variants.
                        if (tabsArrayList.size() == 0) {
                            mainActivity.goBackOn.setVisibility(View.GONE);
                            mainActivity.goBackOff.setVisibility(View.VISIBLE);
                            mainActivity.goForwardOn.setVisibility(View.GONE);
                            mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                            mainActivity.homeOn.setVisibility(View.GONE);
                            mainActivity.homeOff.setVisibility(View.VISIBLE);
                        }
                        // Reads the selection the bar holds after the removal and loads that tab
                        // into the activity.
                        if (MainActivity.myBar.getTabCount() >= 1) {


                            int pos = MainActivity.myBar.getSelectedTab().getPosition();
                            if (pos >= 0) {
                                mainActivity.onGetPrefTab(pos);
                            }
                            // A position of -1 skips the activity call but still reaches
                            // setTabSelecter, where get throws IndexOutOfBoundsException, which
                            // the catch below handles.
                            setTabSelecter(pos);
                        }
                    }
                } catch (IndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                MainActivity.isNewTab = true;
                try {
                    // onPause and onResume are looked up by name at run time and called with no
                    // arguments. The current web view pauses before select(), and browserFrag's
                    // web view, read again afterwards, is resumed.
                    MainActivity.browserFrag.mWebView.getClass().getMethod("onPause").invoke(MainActivity.browserFrag.mWebView, (Object[]) null);
                    MainActivity.myBar.getTabAt(position).select();
                    MainActivity.browserFrag.mWebView.getClass().getMethod("onResume").invoke(MainActivity.browserFrag.mWebView, (Object[]) null);

                    mainActivity.dimTabListBackground.setVisibility(View.GONE);
                    mainActivity.onGetPrefTab(position);
                    // Clears every flag before setting the clicked one, so exactly one row ends up
                    // selected; notifyDataSetChanged then rebinds all rows.
                    for (int i = 0; i < tabsArrayList.size(); i++) {
                        tabsArrayList.get(i).setSelect(false);
                    }
                    tabsArrayList.get(position).setSelect(true);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TabListRecyclerAdapter", e.getMessage());
                }

            }
        });


        try {
            // The row's highlighted state follows its list flag.
            holder.custom_tab.setSelected(tabsArrayList.get(position).getSelect());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes position the only selected tab and redraws every row. position must be a valid list
     * index, or get throws.
     */
    public void setTabSelecter(int position) {
        for (int i = 0; i < tabsArrayList.size(); i++) {
            tabsArrayList.get(i).setSelect(false);
        }
        tabsArrayList.get(position).setSelect(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabsArrayList.size();
    }



    public class TabListViewHolder extends RecyclerView.ViewHolder {
        TextView tabUrlTxt,defaultText;
        LinearLayout custom_tab;
        TextView tabTitleTxt;
        ImageView deletetab;

        private TabListViewHolder(View itemView) {
            super(itemView);
            custom_tab = itemView.findViewById(R.id.custom_tab);
            defaultText = itemView.findViewById(R.id.defaultText);
            tabTitleTxt = itemView.findViewById(R.id.tabTitle);
            tabUrlTxt = itemView.findViewById(R.id.tabUrl);
            deletetab = itemView.findViewById(R.id.deleteTab);
        }
    }
}
