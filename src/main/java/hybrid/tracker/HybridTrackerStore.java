/*
 * Process-wide singleton that keeps hybrid tracker models keyed by URL and forwards dispatched
 * models to the listener installed by HybridTrackerPlugin.start. Storage and dispatch are
 * independent: add, has and remove work at any time, while dispatchModel delivers only between
 * setup and release.
 */
package hybrid.tracker;

import androidx.annotation.NonNull;

import com.syvero.libs.tracker.bean.HybridTrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HybridTrackerStore {
    /**
     * ConcurrentHashMap rejects null keys, so a model whose url is null makes put throw.
     */
    private Map<String, HybridTrackerModel> trackerModels = new ConcurrentHashMap<>();
    private CommonParamsProvider logger;
    private HybridTrackerPlugin.HybridTrackerListener listener;
    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialized; the JVM makes that initialization
         * happen once, even across threads.
         */
        private static HybridTrackerStore instance = new HybridTrackerStore();

        public static HybridTrackerStore getInstance() {
            return instance;
        }
    }

    public static HybridTrackerStore getInstance() {
        return SingletonHolder.getInstance();
    }

    private HybridTrackerStore () {

    }

    public void setup(CommonParamsProvider logger, HybridTrackerPlugin.HybridTrackerListener l) {
        this.logger = logger;
        this.listener = l;
    }

    public void release () {
        this.logger = null;
        this.listener = null;
    }

    /**
     * A model with a URL already present replaces the earlier one; null yields false despite the
     * annotation.
     */
    public boolean addModel (@NonNull HybridTrackerModel model) {
        if (model == null) {
            return false;
        }
        trackerModels.put(model.url, model);
        return true;
    }

    /**
     * Null or empty URLs return false without touching the map.
     */
    public synchronized boolean hasModel(String url) {
        if (url != null && url.length() > 0) {
            return trackerModels.containsKey(url);
        }
        return false;
    }

    public HybridTrackerModel removeModel(String url) {
        if (url != null && url.length() > 0) {
            return trackerModels.remove(url);
        }
        return null;
    }

    /**
     * Returns early when logger is null, that is before setup or after release.
     */
    public void dispatchModel(String viewTag, @NonNull HybridTrackerModel model) {
        if (this.logger == null) {
            return;
        }
        // Read once into a local, so a release on another thread between the null check and the
        // call cannot cause a null dereference.
        HybridTrackerPlugin.HybridTrackerListener listener = this.listener;
        if (listener != null) {
            listener.onModelRecorded(viewTag, model);
        }
    }
}
