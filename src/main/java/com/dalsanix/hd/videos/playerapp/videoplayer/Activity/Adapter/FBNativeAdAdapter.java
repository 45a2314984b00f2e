/*
 * Wraps another RecyclerView adapter and shows one native ad as an extra first row once the ad has
 * loaded, leaving the wrapped adapter to create and bind every other row. The ad starts loading
 * when the wrapper is first attached to a RecyclerView; until it arrives, and for good if it
 * fails, positions and counts pass straight through. The adLoaded flag drives offset(), which
 * shifts positions between the two adapters, and an observer on the wrapped adapter forwards its
 * change notifications shifted by the same amount. Instances come from Builder.with(...).build().
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and mirrors it row for row. Once the native ad it loads has arrived, the
 * ad takes the first row and the wrapped rows follow it.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from every view type the wrapped adapter returns, or its rows would be given ad
     * holders.
     */
    private static final int TYPE_FB_NATIVE_AD = 900;
    private final String placementId;
    private final RecyclerView.Adapter mAdapter;
    private NativeAd nativeAd;
    private boolean adLoaded = false;

    protected FBNativeAdAdapter(String placementId, RecyclerView.Adapter adapter) {
        this.placementId = placementId;
        this.mAdapter = adapter;
        // The wrapped adapter's own notify calls are the only way this wrapper learns of its
        // changes.
        mAdapter.registerAdapterDataObserver(new InnerDataObserver());
    }

    /**
     * Rows in front of the wrapped ones: 0 before the ad loads, 1 after. With 10 wrapped rows and
     * the ad loaded, the count is 11 and position 3 maps to wrapped position 2.
     */
    private int offset() {
        return adLoaded ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The null check makes the ad load only on the first attach, and the RecyclerView supplies
        // the context the ad needs.
        if (nativeAd == null) {
            nativeAd = new NativeAd(recyclerView.getContext(), placementId);
            nativeAd.setAdListener(new NativeAdListener());
            nativeAd.loadAd();
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (adLoaded && position == 0)
            return TYPE_FB_NATIVE_AD;
        return mAdapter.getItemViewType(position - offset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_AD)
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false));
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            adHolder.nativeAdTitle.setText(nativeAd.getAdTitle());
            adHolder.nativeAdBody.setText(nativeAd.getAdBody());
            adHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adHolder.nativeAdTitle);
            clickableViews.add(adHolder.nativeAdCallToAction);
            // Registers the whole row with the ad for interaction and makes the title and
            // call-to-action button its clickable views.
            nativeAd.registerViewForInteraction(holder.itemView, clickableViews);
        } else {
            mAdapter.onBindViewHolder(holder, position - offset());
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        TextView nativeAdTitle, nativeAdBody;
        Button nativeAdCallToAction;

        AdHolder(View itemView) {
            super(itemView);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
        }
    }

    class NativeAdListener implements AdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Only logged; adLoaded stays false, so the list keeps showing only the wrapped rows.
            Log.e("fb", "FB native Error: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            adLoaded = true;
            // A full refresh, since every existing row moves down by one position.
            notifyDataSetChanged();
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * Passes every change of the wrapped adapter on, shifted past the ad row.
     */
    class InnerDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with the ad showing, wrapped rows 5 to 7 changing are reported here as rows
            // 6 to 8.
            notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves fall back to a full refresh instead of being shifted.
            notifyDataSetChanged();
        }
    }

    /**
     * Usage: Builder.with(placementId, adapter).build(); the package-private constructor lets a
     * subclass's builder pass the same fields on.
     */
    public static class Builder {
        final String placementId;
        final RecyclerView.Adapter adapter;

        Builder(String placementId, RecyclerView.Adapter adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter adapter) {
            return new Builder(placementId, adapter);
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(placementId, adapter);
        }
    }
}
