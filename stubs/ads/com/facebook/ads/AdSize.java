/* Plain stand-in for the Facebook audience network SDK, which is not served: only the members the app calls; no ad ever loads. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
