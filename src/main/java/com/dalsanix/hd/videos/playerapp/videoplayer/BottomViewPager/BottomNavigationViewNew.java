/*
 * Subclass of the support library's BottomNavigationView that adds no behaviour. Each of its three
 * constructors only passes its arguments up, so the view can be built in code or inflated from
 * XML, with or without a default style attribute.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.BottomViewPager;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * The bottom bar of the three status sections.
 */
public class BottomNavigationViewNew extends BottomNavigationView {

    public BottomNavigationViewNew(Context context) {
        super(context);
    }

    public BottomNavigationViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
