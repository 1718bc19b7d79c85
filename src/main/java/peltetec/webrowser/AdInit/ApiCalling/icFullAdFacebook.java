package peltetec.webrowser.AdInit.ApiCalling;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import peltetec.webrowser.Utils.Utils;

/**
 * Facebook Audience Network interstitial before an action. While the ad for the given placement
 * loads, LoadDialogData ("Showing Ads") covers the screen; once it loads the dialog goes and the
 * ad is shown. The caller's action runs through MyCallback once: when the ad is dismissed,
 * or when it fails to load or to show.
 */
public class icFullAdFacebook {
    private static icFullAdFacebook mInstance;

    public interface MyCallback {
        void callbackCall();
    }

    private icFullAdFacebook() {
    }

    public static icFullAdFacebook getInstance() {
        if (mInstance == null) {
            mInstance = new icFullAdFacebook();
        }
        return mInstance;
    }

    public static boolean isInternetOn(Context context) {
        return Utils.isNetworkAvailable(context);
    }

    public void loadintertialads(final Activity activity, String placementId, final MyCallback callback) {
        final LoadDialogData dialog = new LoadDialogData(activity);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                dialog.dismiss();
                if (activity.isFinishing() || !interstitialAd.show()) {
                    next();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                dialog.dismiss();
                next();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                next();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            private void next() {
                callback.callbackCall();
            }
        });
        interstitialAd.loadAd();
    }
}
