/* Stand-in for Google Mobile Ads (not served by any registry): InitializationStatus, used as a
 * type only. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
