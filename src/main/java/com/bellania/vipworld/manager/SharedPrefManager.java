/*
 * Wraps the app's private SharedPreferences file with typed getters and setters for login,
 * notification, checkbox and pager values. One editor is created up front and reused by every
 * setter, and each setter commits at once.
 */
package com.bellania.vipworld.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellania.vipworld.constant.PrefConstants;

public class SharedPrefManager {
    public static String TAG = "SharedPrefManager";
    public static SharedPrefManager instance = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(PrefConstants.PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Lazily built shared instance; the context passed on the first call is the one used.
     */
    public static SharedPrefManager getInstance(Context context){
        if(instance == null){
            instance = new SharedPrefManager(context);
        }
        return instance;
    }

    public void setPagerId(int pagerId) {
        // commit writes synchronously on the calling thread and returns once the write is done;
        // its boolean result is ignored here.
        editor.putInt("pagerId", pagerId).commit();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(PrefConstants.KEY_LOGGED_IN, isLoggedIn).commit();
    }

    /**
     * Defaults to false when never set, so a fresh install reads as logged out.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean(PrefConstants.KEY_LOGGED_IN, false);
    }

    public void setPagerSearchId(int pagerSearchId) {
        editor.putInt("pagerSearchId", pagerSearchId).commit();
    }

    public void setNotified(boolean isNotified) {
        editor.putBoolean(PrefConstants.KEY_NOTIFIED, isNotified).commit();
    }

    public boolean isNotified() {
        return preferences.getBoolean(PrefConstants.KEY_NOTIFIED, false);
    }

    public void setCheckBox(boolean isCheckBox) {
        editor.putBoolean("isCheckBox", isCheckBox).commit();
    }

    public boolean isCheckBox() {
        return preferences.getBoolean("isCheckBox", false);
    }

    /**
     * Returns -1 when no pager id has been saved.
     */
    public int getPagerId() {
        return preferences.getInt("pagerId",-1);
    }

}
