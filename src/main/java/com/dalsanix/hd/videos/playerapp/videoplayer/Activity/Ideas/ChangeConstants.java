/*
 * Opens the system chooser to share a saved image through the app's FileProvider, and shows a
 * short failure toast instead when any step of that throws.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.io.File;

public class ChangeConstants {

    /**
     * Shares the saved image at path through the app's FileProvider; name is the share subject.
     */
    public static void shareImageDialog(Activity activity, String path, String name) {
        try {
            // The authority must match the provider declared for the app and the file must lie
            // under one of its configured paths, or getUriForFile throws and the catch shows the
            // toast.
            Uri uri = FileProvider.getUriForFile(activity, "com.dalsanix.hd.videos.playerapp.videoplayer.provider", new File(path));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, name);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Exception e) {
            alert.showAlertToast(activity, activity.getString(R.string.Fail_to_load_image));
        }
    }
}
