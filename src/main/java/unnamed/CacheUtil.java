package unnamed;

/**
 * The syvero cache (com.syvero.project.utils.CacheUtil) as the pages reach it: get(page, key) reads
 * what was kept for that page class under the key, or null.
 */
public class CacheUtil extends com.syvero.project.utils.CacheUtil {

    public static String get(Class<?> page, String key) {
        return getString(page.getName(), key, null);
    }
}
