package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of a signed-in session's data, grouped by type; the merchant home resets it
 * when it closes.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Map<String, Object>> groups = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Drops the entries of one type, or of every type when type is null. */
    public void reset(String type) {
        if (type == null) {
            groups.clear();
        } else {
            groups.remove(type);
        }
    }
}
