/* Stand-in for Google Mobile Ads (not served by any registry): the 19.x NativeAd base type and its
 * Image. A plain ad: "Ad" for its texts, blank light grey images. */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    NativeAd() {
    }

    public CharSequence getHeadline() {
        return "Ad";
    }

    public CharSequence getBody() {
        return "Ad";
    }

    public CharSequence getCallToAction() {
        return "Ad";
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(plainImage());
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
