/*
 * Shows search suggestion strings as rows for a BrowserFragment, and each row's go button fills
 * the fragment's active search field rather than starting a search. Which field gets the text
 * depends on whether the fragment's home layout is visible: the home-screen edit text when it is,
 * the search view text otherwise. The fragment's fields are read at click time, so the adapter
 * depends on the fragment staying attached while rows are shown.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import peltetec.webrowser.R;
import peltetec.webrowser.fragment.BrowserFragment;

import java.util.ArrayList;

public class CustomSearchAdapter extends BaseAdapter {
    private final BrowserFragment browserFragment;
    private final ArrayList<String> searchResultModels;
    private final Context mContext;


    public CustomSearchAdapter(Context context, BrowserFragment browserFragment, ArrayList<String> searchResultModelArrayList) {
        mContext = context;
        // Stored by reference: getCount and getView read the caller's list as it currently stands.
        searchResultModels = searchResultModelArrayList;
        this.browserFragment = browserFragment;
    }

    @Override
    public int getCount() {
        return searchResultModels.size();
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
    public View getView(final int pos, View customView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; the recycled customView is ignored.
        customView = layoutInflater.inflate(R.layout.custom_search_layout, null);
        TextView tv_headline = customView.findViewById(R.id.searchText);
        tv_headline.setText(searchResultModels.get(pos));

        // The copied text comes from browserFragment.suggestionWords, not searchResultModels, so both
        // lists must match by position. The cursor is then moved to the end of the text.
        customView.findViewById(R.id.goImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home layout's visibility, checked at click time, decides which of the
                // fragment's two text fields receives the suggestion.
                if (browserFragment.homeFragLayout.getVisibility() == View.VISIBLE) {

                    browserFragment.mFocusEditText.setText(browserFragment.suggestionWords.get(pos));
                    browserFragment.mFocusEditText.setSelection(browserFragment.mFocusEditText.getText().length());
                } else {
                    browserFragment.searchViewText.setText(browserFragment.suggestionWords.get(pos));
                    browserFragment.searchViewText.setSelection(browserFragment.searchViewText.getText().length());
                }
            }
        });
        return customView;
    }
}
