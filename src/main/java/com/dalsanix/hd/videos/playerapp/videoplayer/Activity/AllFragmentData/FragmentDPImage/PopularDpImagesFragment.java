package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentDPImage;

/**
 * The most viewed image statuses first.
 */
public class PopularDpImagesFragment extends DpImagesFragment {

    @Override
    protected String request() {
        return "popularstatus";
    }
}
