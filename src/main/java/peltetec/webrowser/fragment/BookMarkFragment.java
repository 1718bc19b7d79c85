/*
 * Shows the user's bookmarks in a vertical RecyclerView inside HistoryActivity and sends the
 * chosen bookmark back through shared preferences. The list comes from the constructor or, when
 * the system recreated the fragment through the empty constructor, from the activity's
 * bookMarkLists. Tapping a row sets HistoryActivity.isHistoryCall, stores the row's url and title
 * under "historyUrl" and "historyTitle" in "MyPrefrance", and then triggers the activity's back
 * navigation.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.Adapter.HistoryBookmarkRecyclerAdapter;
import peltetec.webrowser.Interface.ItemClickListener;
import peltetec.webrowser.Model.BookMarkModel;
import peltetec.webrowser.R;
import peltetec.webrowser.activity.HistoryActivity;

import java.util.ArrayList;

public class BookMarkFragment extends Fragment {
    private ArrayList<BookMarkModel> bookMarkLists;
    /**
     * Static, so other classes can reach the current adapter; it is replaced each time a view is
     * created with a non-null list.
     */
    public static HistoryBookmarkRecyclerAdapter bookmarkAdapter;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * The system uses this constructor when it recreates the fragment. bookMarkLists is then taken
     * from HistoryActivity when the view is created.
     */
    public BookMarkFragment(){}

    public BookMarkFragment(ArrayList<BookMarkModel> bookMarkLists) {
        this.bookMarkLists=bookMarkLists;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_fragment,container,false);
        RecyclerView recyclerView = view.findViewById(R.id.bookmarkRecycler);
        // Without this call onCreateOptionsMenu below is never invoked, and bookmark_menu is not
        // added.
        setHasOptionsMenu(true);
        // Assumes the host is a HistoryActivity; with any other host the cast throws.
        if(bookMarkLists==null) bookMarkLists=((HistoryActivity) getActivity()).bookMarkLists;
        // If neither source supplies a list, the RecyclerView is left without an adapter and shows
        // nothing.
        if(bookMarkLists!=null){
            bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(bookMarkLists);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(bookmarkAdapter);
            bookmarkAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The flag is set and the values are stored before the back press, so they are
                    // already in place when the activity handles it.
                    HistoryActivity.isHistoryCall=true;
                    pref=getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
                    editor=pref.edit();
                    editor.putString("historyUrl",bookMarkLists.get(position).getUrl());
                    editor.putString("historyTitle",bookMarkLists.get(position).getTitle());
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read made after the back press already sees the new url and
                    // title.
                    editor.apply();
                    getActivity().onBackPressed();
                }
            });
        }

        return  view;
    }
    //For creating OptionMenu
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the bookmark menu items to the host's menu, then lets the superclass add its own.
        inflater.inflate(R.menu.bookmark_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }
}
