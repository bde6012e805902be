package unnamed;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory cache of decoded pictures by key: it keeps at most maxEntries, dropping the least
 * recently used, and holds each value softly so that the system may take it back when memory runs
 * short (get then answers null and the caller loads the picture again).
 */
public class BitmapMemoryCache<K, V> {

    private final LinkedHashMap<K, SoftReference<V>> entries;

    public BitmapMemoryCache(final long maxEntries) {
        entries = new LinkedHashMap<K, SoftReference<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, SoftReference<V>> eldest) {
                return size() > maxEntries;
            }
        };
    }

    public synchronized V get(K key) {
        SoftReference<V> ref = entries.get(key);
        V value = ref == null ? null : ref.get();
        if (ref != null && value == null) {
            entries.remove(key);
        }
        return value;
    }

    public synchronized void put(K key, V value) {
        if (key != null && value != null) {
            entries.put(key, new SoftReference<V>(value));
        }
    }

    public synchronized void clearMemory() {
        entries.clear();
    }
}
