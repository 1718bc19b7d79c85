/* Stand-in for Google Mobile Ads (not served by any registry): the 19.x NativeAppInstallAd. A plain
 * ad: "Ad" for its texts, blank images, no star rating and no video. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class NativeAppInstallAd extends NativeAd {
    /** Protected: the stand-in's AdLoader makes one through an anonymous subclass. */
    protected NativeAppInstallAd() {
    }

    public NativeAd.Image getIcon() {
        return plainImage();
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return new VideoController() {
        };
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd);
    }
}
