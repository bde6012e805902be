/*
 * Process-wide registry of image tracking models keyed by URL, plus a gate that forwards a tracked
 * model to a listener. ImageTrackerPlugin.start calls init with its params provider and listener,
 * and stop calls release. notifyListener reaches the listener only between those calls. The single
 * instance comes from InstanceHolder, whose static field is created when that holder class is
 * first initialised.
 */
package app.tracker.image;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageTrackerCache {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1793897321338209054L;
    /**
     * A concurrent map lets several threads add, read and remove models; like any
     * ConcurrentHashMap, it throws NullPointerException for a null url key.
     */
    private Map<String, ImgTrackerModel> models = new ConcurrentHashMap<>();
    private ImageTrackerPlugin.ImageTrackListener listener;
    /**
     * Set by init and cleared by release; notifyListener uses it only as an on/off check and never
     * calls it.
     */
    private CommonParamsProvider logger;

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private ImageTrackerCache() {
    }

    public static ImageTrackerCache getInstance() {
        FlashChange change = $flashChange;
        // When the static $flashChange hook is set, each method here returns whatever the hook
        // yields instead of running its body.
        if (change != null) {
            return (ImageTrackerCache) change._access$dispatch("a.()Lfb/b;");
        }
        return InstanceHolder.getInstance();
    }

    public void init(CommonParamsProvider logger, ImageTrackerPlugin.ImageTrackListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/tracker/log/a;Lfb/a$a;)V", this, logger, listener);
            return;
        }
        // A second init call simply overwrites both references.
        this.logger = logger;
        this.listener = listener;
    }

    public void release() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        logger = null;
        listener = null;
    }

    public synchronized boolean contains(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", this, url);
        }
        return models.containsKey(url);
    }

    /**
     * Stores the model under its url; returns true if it replaced an earlier one.
     */
    public boolean addModel(@NonNull ImgTrackerModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/libs/tracker/bean/ImgTrackerModel;)Z", this, model);
        }
        // A null model is ignored and reported as no replacement.
        if (model == null) return false;
        // Example: adding two models with the same url returns false, then true, and only the
        // second stays stored.
        return models.put(model.url, model) == null ? false : true;
    }

    public void notifyListener(String pageName, ImgTrackerModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/ImgTrackerModel;)V", this,
                    pageName, model);
            return;
        }
        // A null logger, as before init or after release, drops the call; a listener alone is not
        // enough.
        if (logger == null) {
            return;
        }
        // Reads the field once so that the null check and the call use the same reference.
        ImageTrackerPlugin.ImageTrackListener listener = this.listener;
        if (listener != null) {
            listener.onTrack(pageName, model);
        }
    }

    public ImgTrackerModel remove(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImgTrackerModel) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/libs/tracker/bean/ImgTrackerModel;",
                    this, url);
        }
        // Returns the removed model, or null if none was stored for that url.
        return models.remove(url);
    }

    public ImgTrackerModel get(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImgTrackerModel) change._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/libs/tracker/bean/ImgTrackerModel;",
                    this, url);
        }
        return models.get(url);
    }

    public static class InstanceHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3307570706460978014L;
        /**
         * Created when InstanceHolder is initialised; the JVM runs that initialisation once, so
         * all callers share this object.
         */
        private static ImageTrackerCache instance = new ImageTrackerCache();

        public static ImageTrackerCache getInstance() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ImageTrackerCache) change._access$dispatch("a.()Lfb/b;");
            }
            return instance;
        }
    }
}
