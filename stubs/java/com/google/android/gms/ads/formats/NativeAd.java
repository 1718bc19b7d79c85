/* Stand-in for Google Mobile Ads (not served by any registry): the 19.x NativeAd base type and its
 * Image. A plain ad's images are blank light grey drawables. */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    NativeAd() {
    }

    static Image plainImage() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.LTGRAY);
            }
        };
    }

    public abstract static class Image {
        Image() {
        }

        public abstract Drawable getDrawable();
    }
}
