/*
 * Static helpers over one private SharedPreferences file. Globally they store an ad click count;
 * per video or URL they store a download progress number, like and dislike flags, and last like
 * and dislike strings. Each per-item key is a fixed prefix joined to the given id, so the same id
 * under different prefixes never clashes. Every setter writes with commit, which blocks the
 * calling thread until the file is saved, and ignores its boolean result.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferance {


    public static SharedPreferences getPreferanse(Context context) {
        // Context.getSharedPreferences returns one shared instance per file name, so fetching it
        // on every access does not reread the file.
        return context.getSharedPreferences("PANDEVIDEOSTATUS", Context.MODE_PRIVATE);
    }

    public static void saveAdsClickCount(Context context, int clickCount) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putInt("adsclickecount", clickCount);
        editor.commit();
    }

    public static int getAdsClickCount(Context context) {
        SharedPreferences prefs = getPreferanse(context);
        return prefs.getInt("adsclickecount", 0);
    }

    //save value
    public static void saveDownloadFileValue(Context context, String urlname, int progress) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        // Example: urlname "clip1" is stored under key "DOWNclip1". A null urlname becomes the
        // text "null" in the key.
        editor.putInt("DOWN" + urlname, progress);
        editor.commit();
    }

    //get value
    public static int getDownloadFileValue(Context context, String urlname) {
        SharedPreferences prefs = getPreferanse(context);
        // Returns 0 for an item that was never saved.
        return prefs.getInt("DOWN" + urlname, 0);
    }


    public static void setLike(Context context, String id, boolean like) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putBoolean("like" + id, like);
        editor.commit();
    }

    //get the like value
    public static boolean getLike(Context context, String id) {
        SharedPreferences prefs = getPreferanse(context);
        // Ids that were never set read as false.
        return prefs.getBoolean("like" + id, false);
    }

    //save the dislike value
    public static void setDisLike(Context context, String id, Boolean likestatus) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putBoolean("dislike" + id, likestatus);
        editor.commit();
    }

    //get the dislike value
    public static Boolean getdisLike(Context context, String id) {
        SharedPreferences prefs = getPreferanse(context);
        return prefs.getBoolean("dislike" + id, false);
    }

    //set last like value
    public static void setLastLike(Context context, String id, String val) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putString("lastlike" + id, val);
        editor.commit();
    }

    //get last like value
    public static String getLastLike(Context context, String id) {
        SharedPreferences prefs = getPreferanse(context);
        // Unset entries read as the string "0", not null; the same holds for getLastDisLike.
        return prefs.getString("lastlike" + id, "0");
    }

    //set last dislike value
    public static void setLastDisLike(Context context, String id, String val) {
        SharedPreferences.Editor editor = getPreferanse(context).edit();
        editor.putString("lastdis" + id, val);
        editor.commit();
    }

    //get last dislike value
    public static String getLastDisLike(Context context, String id) {
        SharedPreferences prefs = getPreferanse(context);
        return prefs.getString("lastdis" + id, "0");

    }
}
