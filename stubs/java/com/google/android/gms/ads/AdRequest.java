/* Stand-in for Google Mobile Ads (not served by any registry): AdRequest. It carries nothing,
 * because nothing is fetched. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
