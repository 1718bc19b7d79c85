/* Stand-in for Facebook Audience Network (not served by any registry): AudienceNetworkAds.
 * Nothing is started and nothing is fetched. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
