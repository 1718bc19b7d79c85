/* Stand-in for Google Mobile Ads (not served by any registry): FullScreenContentCallback. A
 * shown full-screen ad of the plain network reports shown, then dismissed. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public FullScreenContentCallback() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
