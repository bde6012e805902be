/*
 * Passes performance events from Flutter into the tracker's issue reporting. start() registers the
 * inner listener with the FlutterTracker singleton and stop() clears that registration, so events
 * arrive only between the two calls. The listener posts each non-null event to the handler. When
 * the posted task runs, it wraps the event in a TrackerModel filled with common parameters read at
 * that moment and hands it to the plugin listener as an Issuse, if a plugin listener is set. Each
 * method here first checks the $flashChange field of its own class; when that field is set, the
 * method hands the call to it and skips its own body.
 */
package com.syvero.hotel.flutter.service;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.tav.protocol.BossID;

import app.plugin.TrackerPlugin;

public class FlutterMonitorPlugin extends TrackerPlugin {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -528396077415585206L;
    /**
     * Bound to the looper of the thread that constructs the plugin, so every issue is built and
     * delivered on that thread.
     */
    private Handler mMainHandler = new Handler(Looper.myLooper());

    /**
     * Receives each event passed to FlutterTracker.tracker while this plugin is registered.
     */
    public interface OnFlutterMonitorPluginListener {
        long serialVersionUID = 2417128105484073498L;

        void onFlutterMonitorEvent(FlutterTrackerModel flutterTrackerModel);
    }

    /**
     * Registered with FlutterTracker in start(). It only posts work and returns, so the thread
     * that reports the event does none of the building.
     */
    private OnFlutterMonitorPluginListener flutterMonitorPluginListener = new OnFlutterMonitorPluginListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2002002651176113292L;

        @Override
        public void onFlutterMonitorEvent(final FlutterTrackerModel trackerModel) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onFlutterMonitorEvent.(Lcom/syvero/libs/tracker/bean/FlutterTrackerModel;)V", this, trackerModel);
                return;
            }

            // Null events are dropped before anything is posted.
            if (trackerModel == null) return;

            // Report on the handler's thread
            mMainHandler.post(new Runnable() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = 8013104682134316080L;

                @Override
                public void run() {
                    FlashChange runnableChange = $flashChange;
                    if (runnableChange != null) {
                        runnableChange._access$dispatch("run.()V", this);
                        return;
                    }
                    // The issue is built only when the runnable runs, so deviceTime, memory and
                    // thread name describe that moment rather than the moment the event was
                    // reported.
                    Issuse issuse = new Issuse();

                    issuse.setCurretIssuse(4096);

                    TrackerModel model = new TrackerModel();
                    model.type = 8;
                    model.pageId = BossID.getPageId();
                    model.deviceTime = System.currentTimeMillis();
                    model.pageName = "";
                    model.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                    model.latitude = getCommonParamsProducer().getLatitude();
                    model.longitude = getCommonParamsProducer().getLongitude();
                    model.sessionId = getCommonParamsProducer().getSessionId();
                    // men holds Runtime.totalMemory, which is the JVM's current total heap, not
                    // the amount in use.
                    model.men = Runtime.getRuntime().totalMemory();
                    model.userId = getCommonParamsProducer().getUserId();
                    model.current_build_tag = getCommonParamsProducer().getBuildTag();
                    // Gives the handler's thread, because this code runs there.
                    model.currentThreadName = Thread.currentThread().getName();
                    model.appType = getCommonParamsProducer().getAppType();
                    // The Flutter event is carried unchanged inside the wrapper model.
                    model.flutterPerf = trackerModel;
                    issuse.setTrackerModel(model);
                    // When no plugin listener is set, the built issue is discarded.
                    if (getOnPluginListener() != null)
                        getOnPluginListener().onIssuse(issuse);
                }
            });

        }
    };


    @Override
    public void initialize(Application application, CommonParamsProvider commonParamsProducer, Tracker.PluginListener pluginListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/a;Lcom/syvero/libs/tracker/a$b;)V", this, application, commonParamsProducer, pluginListener);
            return;
        }
        // Only passes through to the base class; the Flutter side is wired up in start().
        super.initialize(application, commonParamsProducer, pluginListener);
    }

    @Override
    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }
        super.start();
        // Registration happens after super.start(). It passes the inherited mCommonParamsProducer,
        // and if that is null, FlutterTracker.tracker drops every event.
        FlutterTracker.getInstance().initialize(mCommonParamsProducer, flutterMonitorPluginListener);
    }

    @Override
    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }
        super.stop();
        // After this call, FlutterTracker drops further events until start() runs again.
        FlutterTracker.getInstance().unregister();
    }
}
