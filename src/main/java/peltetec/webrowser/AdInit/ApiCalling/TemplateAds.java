/*
 * Builds a Facebook Audience Network banner for one placement and attaches it to a RelativeLayout
 * in a single call, with no listener for load results.
 */
package peltetec.webrowser.AdInit.ApiCalling;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Facebook Audience Network banner placement. The 50 dp banner replaces whatever the container
 * held.
 */
public class TemplateAds {

    public static void createFBLoadBanner(Activity activity, RelativeLayout container, String placementId) {
        AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        container.removeAllViews();
        container.addView(adView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Loading starts only after the banner sits in the container, at full width.
        adView.loadAd();
    }
}
