/* Stand-in for Google Mobile Ads (not served by any registry): VideoOptions. The plain network
 * has no video, so the options are accepted and carry nothing. */
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
