package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.CategoryFragment;

/**
 * The latest text statuses, newest first; everything else is PopularTextFragment's.
 */
public class LatestTextFragment extends PopularTextFragment {

    /**
     * A category picked in CategoryFragment narrows the list to it.
     */
    @Override
    protected String request() {
        return CategoryFragment.latestRequest(getArguments());
    }
}
