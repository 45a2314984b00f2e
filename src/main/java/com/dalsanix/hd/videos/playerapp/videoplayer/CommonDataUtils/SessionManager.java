/*
 * Instance wrapper over one private SharedPreferences file that holds string, boolean and int
 * values under caller-chosen keys. Each call looks the file up again through the stored context.
 * Each getter takes the value to return when the key is absent, and each setter commits
 * synchronously.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    Context context;
    String SESSIONTAG = "Chutkule";

    public SessionManager(Context context) {
        this.context = context;
    }

    public void setStringPreferences(String TAG, String VALUE) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE).edit();
        editor.putString(TAG, VALUE);
        editor.commit();
    }

    public String getStringPreferences(String TAG, String VALUE) {
        SharedPreferences prefs = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE);
        return prefs.getString(TAG, VALUE);
    }

    public void setBooleanPreferences(String TAG, Boolean VALUE) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE).edit();
        editor.putBoolean(TAG, VALUE);
        editor.commit();
    }

    /**
     * VALUE is unboxed, so a null default throws NullPointerException. Reading a key that was
     * saved as another type throws ClassCastException.
     */
    public Boolean getBooleanPreferences(String TAG, Boolean VALUE) {
        SharedPreferences prefs = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE);
        return prefs.getBoolean(TAG, VALUE);
    }

    public void setIntPreferences(String TAG, int VALUE) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE).edit();
        editor.putInt(TAG, VALUE);
        editor.commit();
    }

    public int getIntPreferences(String TAG, int VALUE) {
        SharedPreferences prefs = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE);
        return prefs.getInt(TAG, VALUE);
    }

    /**
     * True when the key holds a value of any type, even one equal to a getter's default.
     */
    public boolean has(String TAG) {
        SharedPreferences prefs = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE);
        if (prefs.contains(TAG)) {
            return true;
        } else {
            return false;
        }
    }

    public void clear() {
        SharedPreferences prefs = context.getSharedPreferences(SESSIONTAG, context.MODE_PRIVATE);
        // Removes every key in this file, including those set through other SessionManager
        // instances. The file used by Preferance is untouched.
        prefs.edit().clear().commit();
    }

}
