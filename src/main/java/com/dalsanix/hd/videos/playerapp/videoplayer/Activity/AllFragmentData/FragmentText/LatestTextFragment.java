package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText;

/**
 * The latest text statuses, newest first; everything else is PopularTextFragment's.
 */
public class LatestTextFragment extends PopularTextFragment {

    private static final String ARG_SECTION_CATEGORYID = "cid";

    /**
     * A category picked in CategoryFragment arrives as "cid" and narrows the list to it.
     */
    @Override
    protected String request() {
        if (getArguments() != null && getArguments().getString(ARG_SECTION_CATEGORYID) != null)
            return "statuslist&cid=" + getArguments().getString(ARG_SECTION_CATEGORYID);
        return "statuslist";
    }
}
