/*
 * Plugin that turns network events into tracker issues for the plugin listener. start registers
 * the activity lifecycle callbacks, builds two collectors around the shared listener and registers
 * them as network interceptors; stop undoes the registrations. A finished request can be reported
 * at once, or cached by URL and reported later when its timing details arrive. Both paths build
 * the same TrackerModel on the handler's thread and hand it to getOnPluginListener.
 */
package app.tracker;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.collector.ActivityLifecycleTracker;
import app.collector.NetworkListenerHolder;
import app.collector.SessionCollector;
import app.plugin.TrackerPlugin;

import com.syvero.libs.tracker.Tracker.PluginListener;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.tav.protocol.BossID;
import com.syvero.tools.AppLogger;

import net.evtelin.okhttp2.TrackingInterceptor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NetworkTracker extends TrackerPlugin {

    /**
     * 应用生命周期
     */
    private ActivityLifecycleTracker lifecycleCallbacks;
    /**
     * 网络数据采集模块
     */
    private SessionCollector sessionCollector;
    private TrackingInterceptor timeCollector;

    /**
     * Bound to the looper of the thread that constructs the plugin, so every report is built on
     * that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * Keyed by URL, so a second request to the same URL before its timing event replaces the first
     * entry.
     */
    private Map<String, ApiTrackerModel> pendingCache = Collections.synchronizedMap(new HashMap<String, ApiTrackerModel>());

    public interface NetworkEventListener {
        /**
         * 亲求结束
         */
        void onNetworkEvent(ApiTrackerModel apiPerf);

        void onNetworkEventCached(ApiTrackerModel apiPerf);

        void onNetworkTimeEvent(ApiTrackerModel.NetTime details, String url);
    }

    /**
     * Handed to both collectors and to NetworkListenerHolder in start, so every event this plugin
     * reports enters through these three methods.
     */
    public NetworkEventListener listener = new NetworkEventListener() {
        @Override
        public void onNetworkEvent(final ApiTrackerModel apiPerf) {
            if (apiPerf!=null){
                // Building is posted to the handler, so currentThreadName below records the
                // handler thread, not the calling network thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Issuse issuse = new Issuse();
                        issuse.setCurretIssuse(32);
                        TrackerModel trackerModel = new TrackerModel();
                        trackerModel.type = 1;
                        trackerModel.pageId = BossID.getPageId();
                        // lifecycleCallbacks is created in initialize, so events must not arrive
                        // before initialize has run.
                        trackerModel.pageName = lifecycleCallbacks.getCurrentPageName();
                        trackerModel.deviceTime = System.currentTimeMillis();
                        trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                        trackerModel.latitude = getCommonParamsProducer().getLatitude();
                        trackerModel.longitude = getCommonParamsProducer().getLongitude();
                        trackerModel.sessionId = getCommonParamsProducer().getSessionId();
                        trackerModel.men = Runtime.getRuntime().totalMemory();
                        trackerModel.userId = getCommonParamsProducer().getUserId();
                        trackerModel.currentThreadName = Thread.currentThread().getName();
                        trackerModel.current_build_tag = getCommonParamsProducer().getBuildTag();
                        trackerModel.appType = getCommonParamsProducer().getAppType();

                        trackerModel.apiPerf = apiPerf;
                        issuse.setTrackerModel(trackerModel);
                        AppLogger.info("NetTest", "onNetworkEventOK2 uploads: " + apiPerf.url);
                        if (NetworkTracker.this.getOnPluginListener() != null) {
                            NetworkTracker.this.getOnPluginListener().onIssuse(issuse);
                        }
                    }
                });
            }
        }

        @Override
        public void onNetworkEventCached(ApiTrackerModel apiPerf) {
            // Image URLs are never cached, so their timing events find no entry and only log a
            // warning.
            if (apiPerf != null && !ImageUrlFilter.isImageUrl(apiPerf.url)) {
                pendingCache.put(apiPerf.url, apiPerf);
                AppLogger.info("NetTest", "onNetworkEventOK3 add cache: " + apiPerf.url);
            }
        }

        @Override
        public void onNetworkTimeEvent(final ApiTrackerModel.NetTime details, final String url) {
            if (details!=null){
                // The lookup runs 30 ms later, so a cached entry that arrives just after the
                // timing event can still be matched.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Taking the entry out of the map makes each cached request produce at
                        // most one upload, even if timing arrives twice for one URL.
                        if (pendingCache.containsKey(url)){

                            ApiTrackerModel apiPerf = pendingCache.get(url);
                            pendingCache.remove(url);
                            if (apiPerf==null){
                                return;
                            }

                            Issuse issuse = new Issuse();
                            issuse.setCurretIssuse(32);
                            TrackerModel trackerModel = new TrackerModel();
                            trackerModel.type = 1;
                            trackerModel.pageId = BossID.getPageId();
                            trackerModel.pageName = lifecycleCallbacks.getCurrentPageName();
                            trackerModel.deviceTime = System.currentTimeMillis();
                            trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                            trackerModel.latitude = getCommonParamsProducer().getLatitude();
                            trackerModel.longitude = getCommonParamsProducer().getLongitude();
                            trackerModel.sessionId = getCommonParamsProducer().getSessionId();
                            trackerModel.men = Runtime.getRuntime().totalMemory();
                            trackerModel.userId = getCommonParamsProducer().getUserId();
                            trackerModel.currentThreadName = Thread.currentThread().getName();
                            trackerModel.current_build_tag = getCommonParamsProducer().getBuildTag();
                            trackerModel.appType = getCommonParamsProducer().getAppType();

                            trackerModel.apiPerf = apiPerf;
                            // Writes the timing details into the cached ApiTrackerModel object
                            // itself.
                            trackerModel.apiPerf.detail = details;

                            issuse.setTrackerModel(trackerModel);
                            AppLogger.info("NetTest", "onNetworkTimeEvent upload  url: " + url);
                            if (NetworkTracker.this.getOnPluginListener() != null) {
                                NetworkTracker.this.getOnPluginListener().onIssuse(issuse);
                            }
                        } else {
                            AppLogger.warn("NetTest", "onNetworkTimeEvent ********** not find cache:" + url);
                        }
                    }
                }, 30L);
            }
        }
    };

    @Override
    public void initialize(Application application, CommonParamsProvider commonParamsProducer, PluginListener listener) {
        super.initialize(application, commonParamsProducer, listener);
        lifecycleCallbacks = new ActivityLifecycleTracker();
    }

    @Override
    public void start() {
        // Registration is skipped when initialize has not supplied an application.
        if (mApplication != null && lifecycleCallbacks != null) {
            mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        sessionCollector = new SessionCollector(listener);
        timeCollector = new TrackingInterceptor(listener);

        InterceptorRegistry.addLegacyNetworkInterceptor(sessionCollector);
        InterceptorRegistry.addLegacyNetworkInterceptor(timeCollector);

        // Publishes the same listener to NetworkListenerHolder for code that reads it from there.
        NetworkListenerHolder.listener = listener;
    }

    @Override
    public void stop() {
        // Unregisters the callbacks only under the same condition start used to register them.
        if (mApplication != null && lifecycleCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        if (sessionCollector != null) {
            InterceptorRegistry.networkInterceptors.remove(sessionCollector);
        }

        if (timeCollector != null) {
            InterceptorRegistry.legacyNetworkInterceptors.remove(timeCollector);
        }
    }
}
