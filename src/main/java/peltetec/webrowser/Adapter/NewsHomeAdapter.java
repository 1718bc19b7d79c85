/*
 * Feeds a RecyclerView with a mixed list of news items and ad items, and draws both with the same
 * row layout. getItemViewType tells the two apart by class, and onCreateViewHolder picks the
 * matching holder. onBindViewHolder casts the list entry back, fills the text and image, and sets
 * a click handler. Images load through Glide, tied to the browser fragment. A click on either kind
 * opens NewsInDetailsActivity with the item's link when the connection check passes; otherwise it
 * shows a toast.
 */
package peltetec.webrowser.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import peltetec.webrowser.Model.GetNewsDataModel;
import peltetec.webrowser.Model.MyAdsDataModels;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;
import peltetec.webrowser.activity.NewsInDetailsActivity;
import peltetec.webrowser.fragment.BrowserFragment;

import java.util.ArrayList;

public class NewsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NEWS_ITEM_TYPE = 0;
    private static final int AD_ITEM_TYPE = 1;
    private final Context mContext;
    private final BrowserFragment browserFragment;
    /**
     * Entries must be GetNewsDataModel.NewsContents or MyAdsDataModels.AdsData. Any other object
     * is classed as an ad and fails the AdsData cast on bind.
     */
    private ArrayList<Object> newsContentsArrayList;

    public NewsHomeAdapter(Context applicationContext,BrowserFragment browserFragment, ArrayList<Object> newsContentsArrayList) {
        this.newsContentsArrayList = newsContentsArrayList;
        this.mContext = applicationContext;
        this.browserFragment = browserFragment;
        this.newsContentsArrayList = newsContentsArrayList;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // One layout serves both view types; only AdsView also looks up the ads label view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rssnews_adapter, parent, false);
        if(viewType == NEWS_ITEM_TYPE)
        {
            return new NewsView(view);
        }else{
            return new AdsView(view);
        }
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // Branches on the same class test as getItemViewType, so each cast below matches the
        // holder created for that type.
        if (getItemViewType(position) == NEWS_ITEM_TYPE) {
            NewsView newsView = (NewsView) holder;
            final GetNewsDataModel.NewsContents newsContents = (GetNewsDataModel.NewsContents) newsContentsArrayList.get(position);
            // A null title or source empties its view, so a recycled holder keeps none of the
            // previous row's text.
            if (newsContents.getTitle() != null) {
                newsView.home_rss_news_title.setText(newsContents.getTitle());
            } else {
                newsView.home_rss_news_title.setText(null);
            }
            if (newsContents.getContentSource() != null) {
                newsView.home_rss_news_type.setText(newsContents.getContentSource());
            } else {
                newsView.home_rss_news_type.setText(null);
            }
            // The image and thumbnail objects are dereferenced before the check; only the short
            // URL is tested for null. When it is null, the recycled image's load is cleared and
            // the view is emptied, as on a new row.
            if (newsContents.getImagesData().getMainImageThumbnail().getShortURL() != null) {
                // Glide.with(fragment) ties the request to the fragment's lifecycle. The
                // placeholder shows while the image loads, and the same drawable replaces a failed
                // load.
                Glide.with(browserFragment)
                        .load(newsContents.getImagesData().getMainImageThumbnail().getShortURL())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_news)
                                .error(R.drawable.default_news))
                        .into(newsView.home_rss_news_image);
            } else {
                Glide.with(browserFragment).clear(newsView.home_rss_news_image);
                newsView.home_rss_news_image.setImageDrawable(null);
            }
            // The listener captures this binding's item, so a rebound holder gets a new listener
            // that carries its own link.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connection check runs at click time, against the fragment's activity.
                    if (Utility.checkInternetConnection(browserFragment.getActivity())) {
                        Intent intent = new Intent(mContext, NewsInDetailsActivity.class);
                        // The detail screen gets the link in the content_url extra; news rows pass
                        // their content URL.
                        intent.putExtra("content_url", newsContents.getContentURL());
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Any entry that is not NewsContents lands here and is cast to AdsData.
            AdsView adsView = (AdsView) holder;
            final MyAdsDataModels.AdsData adsData = (MyAdsDataModels.AdsData) newsContentsArrayList.get(position);
            if (adsData.getAdsTitle() != null) {
                adsView.home_rss_news_title.setText(adsData.getAdsDescription());
            }
            if (adsData.getAdsTitle() != null) {
                adsView.home_rss_news_type.setText(adsData.getAdsTitle());
            }
            // Ad rows switch on the label that marks them as ads.
            adsView.home_rss_news_ads_tv.setVisibility(View.VISIBLE);
                // The ad image loads with the same placeholder and error drawable as news images.
                Glide.with(browserFragment)
                        .load(adsData.getAdsImage())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_news)
                                .error(R.drawable.default_news))
                        .into(adsView.home_rss_news_image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.checkInternetConnection(browserFragment.getActivity())) {
                        Intent intent = new Intent(mContext, NewsInDetailsActivity.class);
                        // Ad rows reuse the content_url extra for the ad link, so the detail
                        // screen opens it like a news article.
                        intent.putExtra("content_url",adsData.getAdsLink());
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // News and ad entries are counted alike.
        return newsContentsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns NEWS_ITEM_TYPE for NewsContents and AD_ITEM_TYPE for anything else, so the list
        // [news, ad, news] yields 0, 1, 0.
        return newsContentsArrayList.get(position) instanceof GetNewsDataModel.NewsContents ? NEWS_ITEM_TYPE : AD_ITEM_TYPE;
    }

    /**
     * Holds the row views that a news item fills.
     */
    public class NewsView extends RecyclerView.ViewHolder
    {
        ImageView home_rss_news_image;
        TextView home_rss_news_title, home_rss_news_type;

        public NewsView(View itemView) {
            super(itemView);
            home_rss_news_image = itemView.findViewById(R.id.home_rss_news_image);
            home_rss_news_title = itemView.findViewById(R.id.home_rss_news_title);
            home_rss_news_type = itemView.findViewById(R.id.home_rss_news_type);
        }
    }

    /**
     * Holds the same views as NewsView, plus the ads label.
     */
    public class AdsView extends RecyclerView.ViewHolder
    {
        ImageView home_rss_news_image;
        TextView home_rss_news_title, home_rss_news_type;
        TextView home_rss_news_ads_tv;

        public AdsView(View itemView) {
            super(itemView);
            home_rss_news_image = itemView.findViewById(R.id.home_rss_news_image);
            home_rss_news_title = itemView.findViewById(R.id.home_rss_news_title);
            home_rss_news_type = itemView.findViewById(R.id.home_rss_news_type);
            home_rss_news_ads_tv = itemView.findViewById(R.id.home_rss_news_ads_tv);
        }
    }

}
