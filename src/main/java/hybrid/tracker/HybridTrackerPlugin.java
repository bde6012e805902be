/*
 * Turns hybrid page models into tracker issues. start hands the common-params provider and
 * trackerListener to the HybridTrackerStore singleton, and stop clears them again. When the store
 * dispatches a model, the listener posts work to the handler. That work fills a TrackerModel from
 * the provider's shared fields, attaches the hybrid model and passes it inside an Issuse to the
 * plugin listener.
 */
package hybrid.tracker;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.HybridTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.tav.protocol.BossID;

import app.plugin.TrackerPlugin;

public class HybridTrackerPlugin extends TrackerPlugin {

    /**
     * Bound to the looper of the thread that constructs the plugin, so all issue building runs on
     * that thread, whichever thread dispatched the model.
     */
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * The same listener instance is handed to the store on every start.
     */
    public HybridTrackerListener trackerListener = new HybridTrackerListener() {
        @Override
        public void onModelRecorded(final String pageName, final HybridTrackerModel hybridModel) {
            // Null models are dropped before anything is posted.
            if (hybridModel != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Issuse issuse = new Issuse();
                        issuse.setCurretIssuse(128);
                        TrackerModel trackerModel = new TrackerModel();
                        trackerModel.type = 3;
                        trackerModel.pageId = BossID.getPageId();
                        trackerModel.pageName = pageName;
                        // Time, memory and thread name are captured when the runnable runs on the
                        // handler's thread, not when the store dispatched the model, so
                        // currentThreadName is the handler thread's name.
                        trackerModel.deviceTime = System.currentTimeMillis();
                        trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                        trackerModel.latitude = getCommonParamsProducer().getLatitude();
                        trackerModel.longitude = getCommonParamsProducer().getLongitude();
                        trackerModel.sessionId = getCommonParamsProducer().getSessionId();
                        // totalMemory is the heap currently allocated to the runtime, not the
                        // amount in use.
                        trackerModel.men = Runtime.getRuntime().totalMemory();
                        trackerModel.userId = getCommonParamsProducer().getUserId();
                        trackerModel.currentThreadName = Thread.currentThread().getName();
                        trackerModel.current_build_tag = getCommonParamsProducer().getBuildTag();
                        trackerModel.appType = getCommonParamsProducer().getAppType();
                        trackerModel.hybridPref = hybridModel;
                        issuse.setTrackerModel(trackerModel);
                        // With no plugin listener, the built issue is simply discarded.
                        if (getOnPluginListener() != null) {
                            getOnPluginListener().onIssuse(issuse);
                        }
                    }
                });
            }
        }
    };

    public HybridTrackerPlugin() {
        super();
    }

    @Override
    public void initialize(Application context, CommonParamsProvider commonParamsProducer, Tracker.PluginListener pluginCallback) {
        super.initialize(context, commonParamsProducer, pluginCallback);

    }

    @Override
    public void start() {
        super.start();
        // Until this runs, the store's dispatchModel returns early, so models dispatched before
        // start are lost.
        HybridTrackerStore.getInstance().setup(mCommonParamsProducer, this.trackerListener);
    }

    @Override
    public void stop() {
        super.stop();
        // Clears the store's provider and listener so later dispatches return early; models
        // already held in the store are kept.
        HybridTrackerStore.getInstance().release();
    }

    public interface HybridTrackerListener {
        /**
         * The first argument is filled in as the page name by trackerListener.
         */
        void onModelRecorded(String pageId, HybridTrackerModel model);
    }
}
