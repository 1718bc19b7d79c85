/*
 * Shows a vertical list of history entries, taken from the constructor or, failing that, from the
 * host HistoryActivity. Tapping an entry sets HistoryActivity.isHistoryCall and saves the entry's
 * URL and title to the "MyPrefrance" preferences under historyUrl and historyTitle. It then
 * presses back, so the previous screen can pick the entry up. The adapter is kept in a public
 * static field, so it stays reachable outside this fragment.
 */
package peltetec.webrowser.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.Adapter.HistoryBookmarkRecyclerAdapter;
import peltetec.webrowser.Model.HistoryModel;
import peltetec.webrowser.R;
import peltetec.webrowser.activity.HistoryActivity;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {
    private ArrayList<HistoryModel> historyLists;
    public static HistoryBookmarkRecyclerAdapter historyBookmarkRecyclerAdapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;

    /**
     * The system uses this constructor when it recreates the fragment. historyLists is then taken
     * from HistoryActivity when the view is created.
     */
    public HistoryFragment() {
    }

    /**
     * The given list is stored by reference, so the adapter and click handler see the caller's
     * list.
     */
    public HistoryFragment(ArrayList<HistoryModel> historyLists) {
        this.historyLists = historyLists;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.history_fragment, container, false);
        RecyclerView mRecyclerView =
                view.findViewById(R.id.historyRecycler);
        setHasOptionsMenu(true);
        // The cast means the fragment must be hosted by HistoryActivity whenever no list was
        // passed in.
        if (historyLists == null) historyLists = ((HistoryActivity) getActivity()).historyLists;
        // With no entries, no adapter is set, and the static adapter field keeps whatever value it
        // had before.
        if (historyLists != null && historyLists.size() > 0) {
            historyBookmarkRecyclerAdapter = new HistoryBookmarkRecyclerAdapter(historyLists, true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                    RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(historyBookmarkRecyclerAdapter);
            // The position indexes historyLists, the same list handed to the adapter, so taps map
            // to the right entry.
            historyBookmarkRecyclerAdapter.setClickListener((view1, position) -> {
                HistoryActivity.isHistoryCall = true;
                preferences = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
                edit = preferences.edit();
                edit.putString("historyUrl", historyLists.get(position).getUrl());
                edit.putString("historyTitle", historyLists.get(position).getTitle());
                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so a reader after onBackPressed already sees the new values.
                edit.apply();
                getActivity().onBackPressed();
            });
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
