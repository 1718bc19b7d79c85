/*
 * Binds two RecyclerViews directly to the shared static lists in FilesVariableData. The adapters
 * read the size and the items from those lists on every bind, so the screen changes only when
 * showData sees a size change and notifies. onResume shows the current data and starts the recheck
 * loop, and onPause stops it. A tap on a slide opens AppBrowseActivity with that slide's link and
 * image, and a tap on an app opens its store page. The Start button picks an interstitial network
 * from ad_mode_start and opens MainActivity once that path finishes.
 */
package peltetec.webrowser.AdInit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.AdInit.ApiCalling.icDatas;
import peltetec.webrowser.AdInit.ApiCalling.icFullAd;
import peltetec.webrowser.AdInit.ApiCalling.icFullAdFacebook;
import peltetec.webrowser.R;
import peltetec.webrowser.activity.AppBrowseActivity;
import peltetec.webrowser.activity.MainActivity;

/**
 * Start screen, opened by the splash. It shows the slider (FilesVariableData.imageModels) and the
 * promoted apps (FilesVariableData.models) that AppClass fetches, and its Start button leads on
 * behind the start_* interstitial settings.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * The views and adapters are assigned in onCreate. showData uses the adapters, so it must not
     * run before onCreate has finished; onResume always comes after it.
     */
    RecyclerView sliderRecyclerView, appsRecyclerView;
    Button startButton;
    RecyclerView.Adapter<SliderHolder> sliderAdapter;
    RecyclerView.Adapter<AppHolder> appsAdapter;
    /**
     * AppClass fills both lists from its server replies, which may arrive after this screen is
     * created. The lists are re-checked every RECHECK_DELAY ms, at most RECHECK_COUNT times after
     * each onResume, and the views are refreshed when a size changed.
     */
    private static final int RECHECK_DELAY = 1000;
    /**
     * With a 1000 ms delay and 30 rounds, one resume polls for about 30 seconds. The first run
     * comes 1 s after onResume and the thirtieth about 30 s after, and then the loop stops.
     */
    private static final int RECHECK_COUNT = 30;
    /**
     * The handler is created on the main thread, so it uses the main looper and the recheck runs
     * on the UI thread, where it may touch views.
     */
    private final Handler handler = new Handler();
    private int rechecks;
    /**
     * These hold the sizes last shown. -1 never equals a list size, so the first showData call
     * always notifies both adapters and sets the slider's visibility.
     */
    private int shownSliders = -1, shownApps = -1;

    /**
     * Each run counts one recheck and posts itself again until the count reaches RECHECK_COUNT.
     * onResume resets the count and onPause removes any pending run.
     */
    private final Runnable recheck = new Runnable() {
        @Override
        public void run() {
            showData();
            if (++rechecks < RECHECK_COUNT) {
                handler.postDelayed(this, RECHECK_DELAY);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        sliderRecyclerView = findViewById(R.id.sliderRecyclerView);
        appsRecyclerView = findViewById(R.id.appsRecyclerView);
        startButton = findViewById(R.id.startButton);

        // The adapter keeps no copy of the data: the item count and each bound item come from
        // FilesVariableData.imageModels when RecyclerView asks, so showData must notify after that
        // list changes.
        sliderAdapter = new RecyclerView.Adapter<SliderHolder>() {
            @NonNull
            @Override
            public SliderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SliderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.start_slider_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull SliderHolder holder, int position) {
                // item is final so that the click listener captures the slide bound to this
                // holder. A recycled holder gets a new listener on its next bind.
                final ImageModel item = FilesVariableData.imageModels.get(position);
                Glide.with(StartActivity.this).load(item.getImage()).into(holder.sliderImage);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StartActivity.this, AppBrowseActivity.class);
                        // AppBrowseActivity receives the link under the extra linkUrl and the
                        // image under imgUrl.
                        intent.putExtra("linkUrl", item.getLink());
                        intent.putExtra("imgUrl", item.getImage());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return FilesVariableData.imageModels.size();
            }
        };
        sliderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One slide per swipe.
        new PagerSnapHelper().attachToRecyclerView(sliderRecyclerView);
        sliderRecyclerView.setAdapter(sliderAdapter);

        appsAdapter = new RecyclerView.Adapter<AppHolder>() {
            @NonNull
            @Override
            public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.start_app_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AppHolder holder, int position) {
                // The app row is bound from the same shared list that getItemCount reads, so
                // position and size always refer to one list.
                final icDatas item = FilesVariableData.models.get(position);
                holder.appName.setText(item.getApp_name());
                Glide.with(StartActivity.this).load(item.getApp_icon()).into(holder.appIcon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStore(item.getPackage_name());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return FilesVariableData.models.size();
            }
        };
        // No orientation is given, so this list scrolls vertically; the slider above it scrolls
        // horizontally.
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appsRecyclerView.setAdapter(appsAdapter);

        // Each branch must reach nextActivity exactly once: on ad paths through the ad callback,
        // offline or with ads off directly. Same settings pattern as the splash, with start_*.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When start_is_Inter is off, no ad is used. When it is on, "admob" in any case
                // uses the AdMob unit, "qureka" goes straight on, and any other value falls
                // through to Facebook.
                if (FilesVariableData.start_is_Inter) {
                    if (FilesVariableData.ad_mode_start.equalsIgnoreCase("admob")) {
                        // When offline, no ad is requested and no loading dialog is shown; the
                        // next screen opens at once.
                        if (icFullAd.isInternetOn(StartActivity.this)) {
                            icFullAd.getInstance().loadintertialads(StartActivity.this, FilesVariableData.start_admob_inter_id, new icFullAd.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    nextActivity();
                                }
                            });
                        } else {
                            nextActivity();
                        }
                    } else if (FilesVariableData.ad_mode_start.equalsIgnoreCase("qureka")) {
                        nextActivity();
                    } else {
                        if (icFullAdFacebook.isInternetOn(StartActivity.this)) {
                            icFullAdFacebook.getInstance().loadintertialads(StartActivity.this, FilesVariableData.start_facebook_inter_id, new icFullAdFacebook.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    nextActivity();
                                }
                            });
                        } else {
                            nextActivity();
                        }
                    }
                } else {
                    nextActivity();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showData runs first so that data which arrived while paused appears at once. The counter
        // is then reset, which gives each resume a fresh set of 30 rounds.
        showData();
        rechecks = 0;
        handler.postDelayed(recheck, RECHECK_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this call, the loop would keep notifying the adapters for up to 30 s while the
        // screen is hidden.
        handler.removeCallbacks(recheck);
    }

    /**
     * Refreshes a list only when its size changed since it was last shown. The slider is hidden
     * while it has nothing to show.
     */
    private void showData() {
        // Only sizes are compared, so a list replaced by another of the same length is not redrawn
        // here. For example, if the slider list grows from 0 to 3, the saved size becomes 3, the
        // adapter is notified and the slider becomes visible.
        if (shownSliders != FilesVariableData.imageModels.size()) {
            shownSliders = FilesVariableData.imageModels.size();
            sliderAdapter.notifyDataSetChanged();
            // Visibility changes only inside this branch, that is, only when the slider's size
            // changes.
            sliderRecyclerView.setVisibility(shownSliders == 0 ? View.GONE : View.VISIBLE);
        }
        if (shownApps != FilesVariableData.models.size()) {
            shownApps = FilesVariableData.models.size();
            appsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the store page of the package. Without an app that handles market:// links nothing
     * happens.
     */
    private void openStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("StartActivity", "No app for " + intent.getData());
        }
    }

    /**
     * Starts MainActivity without finishing this screen, so Back from MainActivity returns here.
     */
    public void nextActivity() {
        startActivity(new Intent(StartActivity.this, MainActivity.class));
    }

    /**
     * Each holder looks up its child views once, when its item view is inflated, so later binds
     * reuse them.
     */
    static class SliderHolder extends RecyclerView.ViewHolder {
        ImageView sliderImage;

        SliderHolder(View itemView) {
            super(itemView);
            sliderImage = itemView.findViewById(R.id.sliderImage);
        }
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;

        AppHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
            appName = itemView.findViewById(R.id.appName);
        }
    }
}
