/*
 * Only constant strings: the name selects the preferences file, and the two keys name values
 * stored in it.
 */
package com.bellania.vipworld.constant;

/**
 * Name and keys of the preferences that SharedPrefManager keeps.
 */
public class PrefConstants {
    public static final String PREF_NAME = "vipworld_pref";
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_NOTIFIED = "notified";
}
