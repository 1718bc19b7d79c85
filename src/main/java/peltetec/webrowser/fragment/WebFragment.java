/*
 * Shows one tab's news list and handles the first Back press on the home page. onCreateView builds
 * the list over newsList and calls onRefreshNews. That method asks for news for the tab's name and
 * the stored country, then, once the news reply arrives, asks for ads. Every outcome, including
 * offline and failed requests, ends in showNews, which rebuilds newsList and redraws it.
 * onBackClick uses onBackPress to scroll the list to its top.
 */
package peltetec.webrowser.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.Adapter.NewsHomeAdapter;
import peltetec.webrowser.CustomFile.ApiClient;
import peltetec.webrowser.Interface.ApiInterface;
import peltetec.webrowser.Interface.CallBackListner;
import peltetec.webrowser.Model.GetNewsDataModel;
import peltetec.webrowser.Model.MyAdsDataModels;
import peltetec.webrowser.Model.RSSNewsData;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One news tab of the home page: the items of its category (its name), with an ad after every
 * third item. BrowserFragment keeps the tabs in callBackList, so MainActivity's first Back on the
 * home page reaches the tab shown.
 */
public class WebFragment extends Fragment implements CallBackListner {
    /**
     * Sent as the number of news items to request.
     */
    private static final int NEWS_LIMIT = 10;

    /**
     * Set by the two-argument constructor. After the framework recreates the fragment through the
     * empty constructor it is null until onAttach fills it in.
     */
    private BrowserFragment browserFragment;
    private RecyclerView newsRecyclerView;
    private View noNewsText;
    /**
     * Filled in place by showNews, which then notifies the adapter that was built over this list.
     */
    private final ArrayList<Object> newsList = new ArrayList<>();

    public WebFragment() {
    }

    /**
     * The name goes into the arguments Bundle rather than a field, so getName still works after
     * the framework recreates the fragment.
     */
    public WebFragment(String name, BrowserFragment browserFragment) {
        Bundle args = new Bundle();
        args.putString("name", name);
        setArguments(args);
        this.browserFragment = browserFragment;
    }

    public String getName() {
        // Gives "" when there are no arguments, but null when the arguments lack a "name" entry.
        return getArguments() == null ? "" : getArguments().getString("name");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs the parent to be a BrowserFragment; any other parent throws
        // ClassCastException.
        if (browserFragment == null) {
            browserFragment = (BrowserFragment) getParentFragment();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_fragment, container, false);
        noNewsText = view.findViewById(R.id.noNewsText);
        newsRecyclerView = view.findViewById(R.id.newsRecyclerView);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives browserFragment as onAttach left it, which may be null if there is
        // no parent.
        newsRecyclerView.setAdapter(new NewsHomeAdapter(getActivity(), browserFragment, newsList));
        onRefreshNews(null);
        return view;
    }

    @Override
    public void onTaskComplete(ArrayList<RSSNewsData> rssNewsModel, int responsefrom, int rssid) {
    }

    /** Fetches the tab's news, then the ads to put between them. */
    @Override
    public void onRefreshNews(String gdpr) {
        // With no connection, an empty list is shown, so noNewsText becomes visible.
        if (!Utility.checkInternetConnection(getActivity())) {
            showNews(new ArrayList<GetNewsDataModel.NewsContents>(), null);
            return;
        }
        final ApiInterface api = ApiClient.getBaseUrl("https://api-data.example/BrowserData/").create(ApiInterface.class);
        // If no country has been saved, the value is null and is sent as is.
        String country = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).getString("country", null);
        api.getNewsData("YOUR_NEWS_KEY", "YOUR_PUBLISHER_ID", "YOUR_USER_ID", getName(), country, "en", NEWS_LIMIT)
                .enqueue(new Callback<GetNewsDataModel>() {
                    @Override
                    public void onResponse(Call<GetNewsDataModel> call, Response<GetNewsDataModel> response) {
                        // A reply without a body or contents counts as no news, but the ads
                        // request still follows.
                        final ArrayList<GetNewsDataModel.NewsContents> news = response.body() == null || response.body().getContents() == null
                                ? new ArrayList<GetNewsDataModel.NewsContents>() : response.body().getContents();
                        // Ads are requested only after a news reply. If the ads request fails, the
                        // news is still shown, just without ads.
                        api.getAds().enqueue(new Callback<MyAdsDataModels>() {
                            @Override
                            public void onResponse(Call<MyAdsDataModels> call, Response<MyAdsDataModels> response) {
                                showNews(news, response.body() == null ? null : response.body().getAdsDataArrayList());
                            }

                            @Override
                            public void onFailure(Call<MyAdsDataModels> call, Throwable t) {
                                showNews(news, null);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<GetNewsDataModel> call, Throwable t) {
                        showNews(new ArrayList<GetNewsDataModel.NewsContents>(), null);
                    }
                });
    }

    private void showNews(ArrayList<GetNewsDataModel.NewsContents> news, ArrayList<MyAdsDataModels.AdsData> ads) {
        // A reply can arrive before onCreateView has set the views; in that case nothing is drawn.
        if (newsRecyclerView == null) {
            return;
        }
        newsList.clear();
        for (int i = 0; i < news.size(); i++) {
            newsList.add(news.get(i));
            // Ad k is placed after news item 3k+2, but only while k < ads.size(). For example, 7
            // news items and 1 ad give news 0-2, ad 0, news 3-6: at i=5, i/3 is 1, which is not
            // below 1, so no second ad.
            if (ads != null && i % 3 == 2 && i / 3 < ads.size()) {
                newsList.add(ads.get(i / 3));
            }
        }
        newsRecyclerView.getAdapter().notifyDataSetChanged();
        // The empty-state text shows only when the rebuilt list has no rows at all.
        noNewsText.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The first Back on the home page: back to the top of the list, and a word that the next Back exits. */
    @Override
    public void onBackClick() {
        // The result is ignored here, so the toast appears whether or not the list moved.
        onBackPress();
        if (browserFragment != null && browserFragment.getActivity() != null) {
            Toast.makeText(browserFragment.getActivity(), R.string.press_back_again, Toast.LENGTH_SHORT).show();
        }
    }

    /** Scrolls the list back to its top; true when it was not there. */
    public boolean onBackPress() {
        // canScrollVertically(-1) is false at the top, so in that case nothing scrolls and false
        // is returned.
        if (newsRecyclerView == null || !newsRecyclerView.canScrollVertically(-1)) {
            return false;
        }
        newsRecyclerView.scrollToPosition(0);
        return true;
    }
}
