/* Stand-in for Google Mobile Ads (not served by any registry): AdListener with the 19.x
 * callbacks the app uses (onAdFailedToLoad takes an int error code). */
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
