package common;

import android.content.Context;

import com.syvero.project.utils.CacheUtil;

/**
 * The syvero key-value store under the name the start and session code use: see CacheUtil.
 */
public class ConfigStore extends CacheUtil {

    public static void remove(Context context, String type, String key) {
        remove(type, key);
    }

    public static void clear(String type) {
        remove(type);
    }

    public static void set(String type, String key, Object value) {
        put(type, key, value);
    }

    public static void store(String type, String key, Object value) {
        put(type, key, value);
    }

    public static void putObject(String type, String key, Object value) {
        put(type, key, value);
    }
}
