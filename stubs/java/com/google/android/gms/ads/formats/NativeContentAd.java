/* Stand-in for Google Mobile Ads (not served by any registry): the 19.x NativeContentAd. A plain
 * ad: "Ad" for its texts and blank images. */
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
    public NativeAd.Image getLogo() {
        return plainImage();
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd contentAd);
    }
}
