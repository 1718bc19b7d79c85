/* Stand-in for Google Mobile Ads (not served by any registry): LoadAdError, used as a type only;
 * the plain network never fails to load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    LoadAdError() {
    }
}
