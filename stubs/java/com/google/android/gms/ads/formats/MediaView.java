/* Stand-in for Google Mobile Ads (not served by any registry): MediaView, an empty frame declared
 * in ad layouts. A plain ad has no media to put in it. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
