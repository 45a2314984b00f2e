/*
 * Tells whether a given name already exists in the external-storage cache folder that ManagerDW
 * downloads into.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.os.Environment;

import java.io.File;

public class ImageStorage {

    /**
     * Whether ManagerDW has written this file under Status/VidStatus/image_catch/.
     */
    public static boolean checkifImageExists(String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + fileName).exists();
    }
}
