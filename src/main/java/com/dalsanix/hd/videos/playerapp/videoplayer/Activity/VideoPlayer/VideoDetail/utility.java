/*
 * Formats a millisecond count as a clock-style duration, dropping hours when under one hour. For
 * 3725000 ms: 3725 s, 1 hour, 2 minutes, 5 seconds, giving "1:02:05".
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.VideoPlayer.VideoDetail;

import java.util.Locale;

public class utility {

    /**
     * 65000 gives "1:05"; an hour or more gives "h:mm:ss".
     */
    public static String toFormattedTime(int millis) {
        // Integer division truncates, so 65999 ms still shows "1:05".
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
