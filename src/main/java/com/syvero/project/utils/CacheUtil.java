/*
 * Every read and write goes through prefs(type), which opens one private SharedPreferences file of
 * the application context per type. Writes end in put, which picks the editor call by the value's
 * runtime class, or in the typed putInt, putLong and putBoolean. All writes use apply. Reads take
 * the raw entry from getAll and convert it, so a value written as one kind can be read as another;
 * the object readers parse the stored text as JSON.
 */
package com.syvero.project.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.util.JsonUtils;

import java.lang.reflect.Type;

/**
 * The syvero key-value store: one SharedPreferences file per "type", values under a key; objects
 * are kept as their JSON. The two-argument writers and one-argument readers use the default file.
 * CacheManager, PreferenceStore, PrefsStore, PreferenceUtils, SharedPrefUtil(s) and the other
 * names of this role extend it.
 */
public class CacheUtil {

    public static final String DEFAULT_TYPE = "syvero_default";

    /**
     * Needs BaseApplication's context to be available; a null type means the default file.
     */
    public static SharedPreferences prefs(String type) {
        Context context = BaseApplication.getContext();
        return context.getSharedPreferences(type == null ? DEFAULT_TYPE : type, Context.MODE_PRIVATE);
    }

    /** Stores a value: strings, numbers and booleans as themselves, anything else as JSON. */
    public static void put(String type, String key, Object value) {
        SharedPreferences.Editor e = prefs(type).edit();
        // Writing null deletes the key, so a later getString returns its def.
        if (value == null) {
            e.remove(key);
        } else if (value instanceof String) {
            e.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, JsonUtils.toJson(value));
        }
        // apply shows the change to later reads at once and writes the file in the background,
        // with no success or failure reported.
        e.apply();
    }

    public static void put(String key, Object value) {
        put(DEFAULT_TYPE, key, value);
    }

    public static void save(String type, String key, Object value) {
        put(type, key, value);
    }

    public static void save(String key, Object value) {
        put(DEFAULT_TYPE, key, value);
    }

    public static void saveObject(String type, String key, Object value) {
        put(type, key, value);
    }

    public static void saveList(String type, String key, Object list) {
        put(type, key, list);
    }

    public static void saveString(String type, String key, String value) {
        put(type, key, value);
    }

    public static void putString(String type, String key, String value) {
        put(type, key, value);
    }

    public static void putString(String key, String value) {
        put(DEFAULT_TYPE, key, value);
    }

    public static void write(String type, String key, Object value) {
        put(type, key, value);
    }

    public static void putInt(String type, String key, int value) {
        prefs(type).edit().putInt(key, value).apply();
    }

    public static void putLong(String type, String key, long value) {
        prefs(type).edit().putLong(key, value).apply();
    }

    public static void putBoolean(String type, String key, boolean value) {
        prefs(type).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(DEFAULT_TYPE, key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(DEFAULT_TYPE, key, value);
    }

    /** A stored value as text (numbers and booleans too); def when there is none. */
    public static String getString(String type, String key, String def) {
        // String.valueOf turns a stored Integer 5 into "5" and a stored true into "true".
        Object v = prefs(type).getAll().get(key);
        return v == null ? def : String.valueOf(v);
    }

    public static String getString(String type, String key) {
        return getString(type, key, null);
    }

    public static String getString(String key) {
        return getString(DEFAULT_TYPE, key, null);
    }

    public static String readString(String type, String key) {
        return getString(type, key, null);
    }

    public static int getInt(String type, String key, int def) {
        Object v = prefs(type).getAll().get(key);
        if (v instanceof Number) {
            // Stored numbers are narrowed the Java way: a Float 2.9 gives 2, and a Long 5000000000
            // wraps to 705032704.
            return ((Number) v).intValue();
        }
        try {
            // Stored text must be a whole decimal number: "42" gives 42, while "4.2" or "abc"
            // gives def.
            return v == null ? def : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLong(String type, String key, long def) {
        Object v = prefs(type).getAll().get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            // Same rule as getInt: whole decimal text is parsed, and anything else gives def.
            return v == null ? def : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(String type, String key, boolean def) {
        Object v = prefs(type).getAll().get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        // Any other stored value is parsed as text, and only "true" (in any case) is true. A
        // stored Integer 1 gives false, not def.
        return v == null ? def : Boolean.parseBoolean(String.valueOf(v));
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(DEFAULT_TYPE, key, def);
    }

    /** A stored JSON value read back as clazz; null when missing or unreadable. */
    public static <T> T get(String type, String key, Class<T> clazz) {
        return JsonUtils.fromJson(getString(type, key, null), clazz);
    }

    /**
     * Reads the stored text as JSON of the given type, which can be generic, such as a list of
     * beans written through saveList.
     */
    public static <T> T get(String type, String key, Type typeOfT) {
        return JsonUtils.fromJson(getString(type, key, null), typeOfT);
    }

    public static String get(String type, String key) {
        return getString(type, key, null);
    }

    public static <T> T getObject(String type, String key, Type typeOfT) {
        return get(type, key, typeOfT);
    }

    public static <T> T load(String type, String key, Type typeOfT) {
        return get(type, key, typeOfT);
    }

    public static <T> T bget(String type, String key, Class<T> clazz) {
        return get(type, key, clazz);
    }

    /** Removes one key. */
    public static void remove(String type, String key) {
        // Like the writers, this uses apply.
        prefs(type).edit().remove(key).apply();
    }

    /** Removes a whole type (file). */
    public static void remove(String type) {
        // Clears every key of the type's file; the file itself stays.
        prefs(type).edit().clear().apply();
    }
}
