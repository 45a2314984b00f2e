/*
 * Builds the same ad-first wrapper through its own Builder, whose static with hides the parent's
 * and whose build returns this subclass; the private constructor leaves the nested Builder as the
 * way to create one.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The banner form of FBNativeAdAdapter, built the same way.
 */
public class FBNativeAdAdapterBanner extends FBNativeAdAdapter {

    private FBNativeAdAdapterBanner(String placementId, RecyclerView.Adapter adapter) {
        super(placementId, adapter);
    }

    public static class Builder extends FBNativeAdAdapter.Builder {

        Builder(String placementId, RecyclerView.Adapter adapter) {
            super(placementId, adapter);
        }

        public static Builder with(String placementId, RecyclerView.Adapter adapter) {
            return new Builder(placementId, adapter);
        }

        @Override
        public FBNativeAdAdapterBanner build() {
            return new FBNativeAdAdapterBanner(placementId, adapter);
        }
    }
}
