/*
 * Static helpers for user messages: a dialog that can lead to the wireless settings, and a short
 * toast.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class alert {

    /**
     * Offers the wireless settings; Cancel only closes the dialog.
     */
    public static void showNointernetSettingDialog(final Activity activity, String title, String message) {
        // Built fresh on each call and shown at once, with the caller's title and message.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the system wireless settings screen from the given activity.
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Shows message as a short toast; activity only supplies the context.
     */
    public static void showAlertToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
