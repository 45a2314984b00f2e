package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.net.ConnectivityManager;

public class SpecialMethods {

    Context context;

    public SpecialMethods(Context context) {
        this.context = context;
    }

    /**
     * This is to check the internet connection is available or not
     *
     * @return true if internet connection is available else false
     */
    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        // Returns true when any network is active, whether or not it actually reaches the
        // internet.
        return cm.getActiveNetworkInfo() != null;
    }
}
