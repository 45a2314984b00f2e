package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.os.Environment;

public class Constant {
    public static final int READ_WRITE_PERMISSION_TATTOOIDES = 101;

    /**
     * The external storage root, under which Utils.CreateDir makes the download folder.
     */
    public static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
