/*
 * Process-wide helper reached through a lazily created singleton, offering a debug-log wrapper and
 * a network check. getInstance builds the instance on first call without any locking.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class Helper {

    private static Helper instance;

    public static Helper getInstance() {
        if (instance == null)
            instance = new Helper();
        return instance;
    }

    public void customeLog(String tag, String text) {
        Log.d(tag, text);
    }

    /**
     * True when any network is active, like the isNetworkConnected methods of the screens.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The answer rests only on whether the ConnectivityManager reports an active network at
        // all; no request is made.
        return cm.getActiveNetworkInfo() != null;
    }
}
