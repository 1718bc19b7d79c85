/* Stand-in for Facebook Audience Network (not served by any registry): AdSize, just the 50 dp
 * banner the app asks for. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
