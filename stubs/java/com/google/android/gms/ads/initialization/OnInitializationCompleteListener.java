/* Stand-in for Google Mobile Ads (not served by any registry): the listener MobileAds.initialize
 * calls when it is done. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
