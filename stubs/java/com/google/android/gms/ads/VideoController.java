/* Stand-in for Google Mobile Ads (not served by any registry): VideoController. A plain ad has no
 * video content, so the callbacks are kept and never called. */
package com.google.android.gms.ads;

public class VideoController {
    /** Protected: the stand-in's native ads make one through an anonymous subclass. */
    protected VideoController() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public VideoLifecycleCallbacks() {
        }

        public void onVideoEnd() {
        }
    }
}
