package peltetec.webrowser.AdInit.ApiCalling;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import peltetec.webrowser.Utils.Utils;

/**
 * AdMob interstitial before an action. While the ad for the given unit loads, LoadDialogData
 * ("Showing Ads") covers the screen; once it loads the dialog goes and the ad is shown. The
 * caller's action runs through MyCallback once: when the ad is dismissed, or when it fails to
 * load.
 */
public class icFullAd {
    private static icFullAd mInstance;

    public interface MyCallback {
        void callbackCall();
    }

    private icFullAd() {
    }

    public static icFullAd getInstance() {
        if (mInstance == null) {
            mInstance = new icFullAd();
        }
        return mInstance;
    }

    public static boolean isInternetOn(Context context) {
        return Utils.isNetworkAvailable(context);
    }

    public void loadintertialads(final Activity activity, String adUnitId, final MyCallback callback) {
        final LoadDialogData dialog = new LoadDialogData(activity);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dialog.dismiss();
                if (activity.isFinishing()) {
                    next();
                    return;
                }
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                dialog.dismiss();
                next();
            }

            @Override
            public void onAdClosed() {
                next();
            }

            private void next() {
                callback.callbackCall();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
