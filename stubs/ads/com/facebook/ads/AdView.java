/* Plain stand-in for the Facebook audience network SDK, which is not served: only the members the app calls; no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty: the app sets no listener on it, and the stand-in has no ads. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
