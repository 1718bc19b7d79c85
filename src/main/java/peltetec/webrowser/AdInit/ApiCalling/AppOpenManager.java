/*
 * Keeps one app-open ad cached in static fields and shows it whenever the whole app comes to the
 * foreground. The constructor hooks the instance into per-activity callbacks, which track the
 * activity to show on, and into process lifecycle events, whose ON_START runs showAdIfAvailable.
 * That method shows the cached ad if it exists, is under four hours old and no ad is on screen;
 * otherwise it calls fetchAd. Dismissing a shown ad clears the cache and fetches the next one.
 */
package peltetec.webrowser.AdInit.ApiCalling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Last activity started or resumed; the ad is shown on it, and it becomes null after any
     * activity is destroyed.
     */
    public Activity currentActivity;
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static Application myApplication;
    public static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load; at 0 the age check treats the ad as expired.
     */
    public static long loadTime = 0;
    public static SharedPreferences preferences;

    /**
     * fetchAd passes the static myApplication to the load call, so this constructor has to run
     * before the first fetch.
     */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        preferences = myApplication.getSharedPreferences("mysession", Context.MODE_PRIVATE);

    }

    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Compares now minus loadTime against numHours hours: with numHours 4 the limit is 14,400,000
     * ms, so an ad loaded 3 hours ago (10,800,000 ms) passes and one loaded 5 hours ago fails.
     */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Returns without a request while a fresh ad is cached; a failed load leaves appOpenAd as it
     * was.
     */
    public static void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AppOpenAd.load(
                myApplication, FilesVariableData.ad_open, getAdRequest(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Runs on the process-wide ON_START, which fires when the app's first activity starts after
     * all were stopped, not on every activity start; any exception from showing is printed and
     * swallowed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            showAdIfAvailable();
            Log.d(LOG_TAG, "onStart");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, even one that is not
        // currentActivity.
        currentActivity = null;
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.e("$$", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the ad makes isAdAvailable false, so the fetchAd below
                            // actually loads a replacement.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is set only once the ad is on screen, and it blocks a later
                            // ON_START from showing a second ad until dismissal resets it.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenContentCallback);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
