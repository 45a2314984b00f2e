package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentDPImage;

/**
 * The latest image statuses, newest first.
 */
public class LatestDpImagesFragment extends DpImagesFragment {

    private static final String ARG_SECTION_CATEGORYID = "cid";

    /**
     * A category picked in CategoryFragment arrives as "cid" and narrows the grid to it.
     */
    @Override
    protected String request() {
        if (getArguments() != null && getArguments().getString(ARG_SECTION_CATEGORYID) != null)
            return "statuslist&cid=" + getArguments().getString(ARG_SECTION_CATEGORYID);
        return "statuslist";
    }
}
