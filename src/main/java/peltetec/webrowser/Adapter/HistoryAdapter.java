/*
 * Binds a list of HistoryModel entries to a list view, showing only each entry's title in a
 * freshly inflated custom_history_list row. The list is held by reference, so additions or
 * removals by the caller appear once the adapter is notified.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Model.HistoryModel;
import peltetec.webrowser.R;
import peltetec.webrowser.fragment.BrowserFragment;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    List<HistoryModel> historyLists;
    BrowserFragment browserFragment;
    RecordsDatabase recordsDatabase;
    Context context;

    /**
     * The fragment reference is stored; in the shown code it is not read again.
     */
    public HistoryAdapter(Context context, List<HistoryModel> historyLists, BrowserFragment browserFragment) {
        this.historyLists= historyLists;
        this.context= context;
        this.browserFragment= browserFragment;
    }


    @Override
    public int getCount() {
        // The count is the live size of the caller's list.
        return historyLists.size();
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
    public View getView(final int positon, View view, ViewGroup parent) {
        // Each getView call constructs a new RecordsDatabase helper and replaces the previous one
        // in the field.
        recordsDatabase = new RecordsDatabase(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view is ignored, and a new row is inflated for every position.
        view = layoutInflater.inflate(R.layout.custom_history_list, null);
        TextView textTitle= view.findViewById(R.id.textTitle);
        textTitle.setText(historyLists.get(positon).getTitle());
        return view;
    }
}
