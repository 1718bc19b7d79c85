/* Stand-in for Google Mobile Ads (not served by any registry): RewardedVideoAd, with the two
 * members the app calls. The app never obtains one. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    boolean isLoaded();

    void show();
}
