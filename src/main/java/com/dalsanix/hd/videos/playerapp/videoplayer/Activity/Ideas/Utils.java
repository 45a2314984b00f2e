/*
 * Static helpers: typed SharedPreferences get/set pairs on one private file named after the
 * package, a connectivity check, date reformatting, and preparation of a download folder.
 * CreateDir ties the helpers together. It requires mounted external storage and write permission,
 * creates a fixed subfolder under Constant.storagePath, and returns its absolute path, or an empty
 * string when any step falls short. When the storage root exists but the folder still does not, it
 * can show a dialog offering a media scan, themed through GetDialogContext and colored from a
 * value read with getPref.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.Ideas;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static String TAG = "Utils";

    /**
     * Each setPref overload writes one key to the private preference file named after the package
     * and saves with apply(), which writes to disk asynchronously. Exceptions are printed, not
     * thrown.
     */
    public static void setPref(Context c, String key, String value) {
        try {
            SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getPref reads the same file and returns the given default when the key is absent.
     * Unlike the setters, the getters catch nothing, so reading a key stored with another type
     * throws ClassCastException.
     */
    public static String getPref(Context c, String key, String value) {
        SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        return sharedPref.getString(key, value);
    }


    public static void setPref(Context c, String key, int value) {
        try {
            SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getPref(Context c, String key, int value) {
        SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        return sharedPref.getInt(key, value);
    }

    public static void setPref(Context c, String key, long value) {
        try {
            SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getPref(Context c, String key, long value) {
        SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        return sharedPref.getLong(key, value);
    }


    /**
     * value is a boxed Boolean; a null fails when unboxed for putBoolean, and the catch prints
     * that exception.
     */
    public static void setPref(Context c, String key, Boolean value) {
        try {
            SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPref(Context c, String key, Boolean value) {
        SharedPreferences sharedPref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, value);
    }
    /**
     * Check network connectivity
     *
     * @param context
     * @return
     */
    public static boolean isInternetConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {

                NetworkInfo mNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // check for mobile data
                if (mNetwork != null && mNetwork.isConnectedOrConnecting()) {
                    return true;
                }

                // check for wifi
                if (mWifi !=null && mWifi.isConnectedOrConnecting()) {
                    return true;
                }


            }
        }
        catch (Exception e){
            System.out.println("" + e.toString());
        }
        return false;
    }


    /**
     * Wraps the activity in a dialog theme so that AlertDialog.Builder in CreateDir gets matching
     * styling.
     */
    public static ContextThemeWrapper GetDialogContext(Activity activity){
        int hc = Build.VERSION.SDK_INT;
        ContextThemeWrapper cw = null;
        // The inner check repeats the outer one, so cw is never null. HONEYCOMB (API 11) and up
        // gets the Holo light dialog theme; below that, the older light theme.
        if (hc >= Build.VERSION_CODES.HONEYCOMB){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
               cw = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        }else{
               cw = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
        }
        return cw;
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
     * reports a different state and gives false.
     */
    public static boolean isSDcardMounted() {
        boolean isSDcardMounted = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isSDcardMounted = true;
        }

        return isSDcardMounted;
    }

    /**
     * Parses date with oldFormat and prints it with newFormat, both in the default locale. A date
     * that does not parse, or an invalid newFormat, returns an empty string. An invalid oldFormat
     * throws, because that formatter is built before the try.
     */
    public static String format(String date, String oldFormat, String newFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.getDefault());
        String outputResult = "";
        try {
            Date resultdate = sdf.parse(date);
            SimpleDateFormat outputSdf = new SimpleDateFormat(newFormat, Locale.getDefault());
            outputResult = outputSdf.format(resultdate);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return outputResult;
    }

    /**
     * Formats a millisecond epoch value with newFormat. An invalid pattern throws here too,
     * because sdf is built outside the try.
     */
    public static String format(long date, String newFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(newFormat, Locale.getDefault());
        String outputResult = "";
        try {
            Date resultdate = new Date(date);
            outputResult = sdf.format(resultdate);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return outputResult;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the calling process or this app itself.
     */
    public static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the folder's absolute path. If storage is not mounted or the permission is missing,
     * it returns an empty string without touching the disk.
     */
    public static String CreateDir(final Activity activity, boolean showDialog) {
        String dirPath = "";
        if (Utils.isSDcardMounted() && Utils.hasExternalStoragePermission(activity)) {

            //Create Folder if not exist
            File file = new File(Constant.storagePath, "fashionhub");
            // The mkdirs results are not checked; only the existence test on file2 below decides
            // what is returned.
            if (!file.exists()) {
                file.mkdirs();
            }

            File file1 = new File(Constant.storagePath, "fashionhub");
            if (!file1.exists()) {
                file1.mkdirs();
            }

            /**Check path exist**/
            File file2 = new File(Constant.storagePath, "fashionhub");
            if (file2.exists()) {
                dirPath = file2.getAbsolutePath();
            }

            /**SD Card not Scan so Show dialog**/
            if (new File(Constant.storagePath).exists() && !file2.exists() && showDialog) {
                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
                    builder.setMessage(R.string.sdcard_scan_message);
                    builder.setCancelable(true);

                    builder.setPositiveButton(R.string.btn_sdcard_scan,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // Asks the media scanner to scan the storage root path,
                                        // with no MIME types and no completion callback.
                                        MediaScannerConnection.scanFile(activity, new String[]{Constant.storagePath}, null, null);

                                    } catch (Exception e) {
                                        System.out.println(""+e.toString());
                                    }
                                }
                            });

                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        System.out.println(""+e.toString());
                                    }
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    // Button text uses the APP_COLOR_THEME preference, defaulting to white. A
                    // malformed value makes parseColor throw after the dialog is already showing,
                    // and the catch only prints it.
                    int color = Color.parseColor(getPref(activity, "APP_COLOR_THEME", "#FFFFFF"));
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
                } catch (Exception e) {
                    System.out.println(""+e.toString());
                }
            }
        }

        return dirPath;
    }
}
