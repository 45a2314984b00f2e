/*
 * Static helpers that resolve a touch-feedback background from the theme and check whether a
 * mobile or Wi-Fi network is up.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;

public class Utility {

    public static final String REMOTE_KEY_RELATED_BANNER_DESC = "desc";

    public static int getClickableBGBorderLessIfGreaterThen21(Context mContext) {

        int[] resId;
        // API 21 and above get the borderless ripple attribute; older versions get the bounded
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            resId = new int[]{R.attr.selectableItemBackgroundBorderless};
        else
            resId = new int[]{R.attr.selectableItemBackground};

        TypedArray ta = mContext.obtainStyledAttributes(resId);
        // Returns 0 when the theme does not define the attribute. recycle hands the TypedArray
        // back for reuse and must follow the read.
        int selectableItemBackgroundResourceId = ta.getResourceId(0, 0);
        ta.recycle();

        return selectableItemBackgroundResourceId;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo info_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Connecting counts as connected. Other network types, such as Ethernet, are not
                // checked and yield false.
                if ((info != null && info.isConnectedOrConnecting()) || (info_wifi != null && info_wifi.isConnectedOrConnecting())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method falls through to false.
            System.out.println("" + e.toString());

        }
        return false;
    }
}
