/* Stand-in for Google Mobile Ads (not served by any registry): AdError, used as a type only; the
 * plain network never fails. */
package com.google.android.gms.ads;

public class AdError {
    AdError() {
    }
}
