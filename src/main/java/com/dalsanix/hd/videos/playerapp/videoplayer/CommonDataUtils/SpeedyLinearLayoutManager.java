/*
 * LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller tuned to a fixed,
 * fast pace of 10 ms per inch of travel. Layout itself is unchanged.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public  class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time budget per inch of scrolling; a smaller value scrolls faster.
     */
    private static final float MILLISECONDS_PER_INCH = 10f;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }


    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegating to the layout manager takes the scroll direction from its
                        // orientation and reverseLayout setting.
                        return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel. On a 480 dpi screen, 10 / 480 ≈ 0.021
                        // ms, so 1000 px of travel takes about 21 ms. The time per inch stays the
                        // same at any density.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }

                };

        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);

    }

}
