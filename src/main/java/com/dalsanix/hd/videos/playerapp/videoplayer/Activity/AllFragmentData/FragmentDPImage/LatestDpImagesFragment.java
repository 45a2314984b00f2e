package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentDPImage;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.CategoryFragment;

/**
 * The latest image statuses, newest first.
 */
public class LatestDpImagesFragment extends DpImagesFragment {

    /**
     * A category picked in CategoryFragment narrows the grid to it.
     */
    @Override
    protected String request() {
        return CategoryFragment.latestRequest(getArguments());
    }
}
