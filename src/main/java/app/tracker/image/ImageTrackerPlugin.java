/*
 * Tracker plugin that turns image performance models into issues for its plugin listener. While
 * started, it is registered with ImageTrackerCache, whose notifyListener calls
 * trackListener.onTrack. onTrack posts a runnable to the handler. That runnable wraps the model in
 * a TrackerModel filled with page, device, session and user fields from the common params
 * provider, then passes it on as an Issuse. stop unregisters the plugin by releasing the cache.
 */
package app.tracker.image;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.plugin.TrackerPlugin;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.tav.protocol.BossID;

public class ImageTrackerPlugin extends TrackerPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3758963902507415315L;
    /**
     * Bound to the Looper current on the constructing thread, so each report is built on that
     * thread, not on the thread that called onTrack.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Handed to ImageTrackerCache in start so that cached image models reach the plugin listener.
     */
    private ImageTrackListener trackListener = new ImageTrackListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5457607922745333901L;

        @Override
        public void onTrack(final String pageName, final ImgTrackerModel imgModel) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/ImgTrackerModel;)V", this,
                        pageName, imgModel);
                return;
            }
            // A null model is dropped without posting anything.
            if (imgModel != null) {
                getHandler(ImageTrackerPlugin.this).post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -166795970363604045L;

                    @Override
                    public void run() {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("run.()V", this);
                            return;
                        }
                        // Every image report gets the same issue code and model type, set on these
                        // lines.
                        Issuse issuse = new Issuse();
                        issuse.setCurretIssuse(64);

                        TrackerModel item = new TrackerModel();
                        item.type = 2;
                        item.pageId = BossID.getPageId();
                        item.pageName = pageName;
                        // Time, network, location and session are read when the runnable runs on
                        // the handler thread, which can be later than the onTrack call.
                        item.deviceTime = System.currentTimeMillis();
                        item.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                        item.latitude = getCommonParamsProducer().getLatitude();
                        item.longitude = getCommonParamsProducer().getLongitude();
                        item.sessionId = getCommonParamsProducer().getSessionId();
                        // Records the total memory currently allotted to the JVM in bytes, not the
                        // amount in use.
                        item.men = Runtime.getRuntime().totalMemory();
                        item.userId = getCommonParamsProducer().getUserId();
                        item.current_build_tag = getCommonParamsProducer().getBuildTag();
                        // This is the handler thread's name, not the name of the thread that
                        // called onTrack.
                        item.currentThreadName = Thread.currentThread().getName();
                        item.appType = getCommonParamsProducer().getAppType();
                        item.imgPerf = imgModel;
                        issuse.setTrackerModel(item);
                        // Without a plugin listener, the built issue is discarded.
                        if (getOnPluginListener() != null) {
                            getOnPluginListener().onIssuse(issuse);
                        }
                    }
                });
            }
        }
    };

    /**
     * Static accessor that the anonymous classes use to reach the handler through an explicit
     * plugin reference.
     */
    public static Handler getHandler(ImageTrackerPlugin imageTrackerPlugin) {
        // As in every method here, a set $flashChange hook takes the call, and its result is
        // returned in place of the body.
        FlashChange change = $flashChange;
        if (change != null) {
            return (Handler) change._access$dispatch("a.(Lfb/a;)Landroid/os/Handler;", imageTrackerPlugin);
        }
        return imageTrackerPlugin.handler;
    }

    @Override
    public void initialize(Application app, CommonParamsProvider commonParamsProducer, Tracker.PluginListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/a;Lcom/syvero/libs/tracker/a$b;)V",
                    this, app, commonParamsProducer, listener);
            return;
        }
        // Only forwards to the superclass; the cache is wired up in start, not here.
        super.initialize(app, commonParamsProducer, listener);
    }

    @Override
    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }
        super.start();
        // Runs after super.start; from here on, the cache's notifyListener reaches trackListener,
        // provided mCommonParamsProducer is non-null.
        ImageTrackerCache.getInstance().init(mCommonParamsProducer, trackListener);
    }

    @Override
    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }
        super.stop();
        // Clears the cache's logger and listener so later notifications are dropped; models
        // already stored stay in the cache.
        ImageTrackerCache.getInstance().release();
    }

    /**
     * The super$ methods call the superclass versions directly, with no $flashChange check.
     */
    public void super$initialize(Application app, CommonParamsProvider commonParamsProducer,
            Tracker.PluginListener listener) {
        super.initialize(app, commonParamsProducer, listener);
    }

    public void super$start() {
        super.start();
    }

    public void super$stop() {
        super.stop();
    }

    /**
     * Implemented by trackListener above and called from ImageTrackerCache.notifyListener.
     */
    public interface ImageTrackListener {
        void onTrack(String pageName, ImgTrackerModel imgModel);
    }
}
