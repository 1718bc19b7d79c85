/* Stand-in for Google Mobile Ads (not served by any registry): AdSize, just the anchored adaptive
 * banner size the app asks for. Its height is this stand-in's own rule, not the SDK's. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** A banner as wide as widthDp, 50 to 90 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(Math.max(50, Math.min(90, widthDp / 8)));
    }

    int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
