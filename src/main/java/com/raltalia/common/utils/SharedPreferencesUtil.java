/*
 * Reads and writes single values in one private preferences file, opening it through prefs on each
 * call; every save commits before returning.
 */
package com.raltalia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file, "mayi_common", read and written by key.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "mayi_common";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread; its success result is ignored.
        prefs(context).edit().putString(key, value).commit();
    }

    /** Null when the key was never saved. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveLong(Context context, String key, long value) {
        // Stored as a long; reading the same key with getString or getBoolean throws
        // ClassCastException.
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // An unsaved key reads as false, the same as a saved false.
        return prefs(context).getBoolean(key, false);
    }
}
