/* Plain stand-in for Google Mobile Ads, which is not served: only the members the app calls; no ad ever loads. */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
