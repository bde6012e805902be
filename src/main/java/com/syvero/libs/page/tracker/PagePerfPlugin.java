/*
 * Turns page, app-wide and frame-rate performance measurements into tracker issues. initialize
 * builds a Handler on the calling thread's looper and a PageLifecycleMonitor that is fed by the
 * anonymous PerfReporter. start and stop switch that monitor on and off against the Application
 * held by the TrackerPlugin base, and do the same for the shared FpsMonitor on API 16 and above.
 * The reporter reads its timing settings from the common params producer. For each non-null
 * measurement it posts a Runnable to the handler, which wraps the measurement in a TrackerModel
 * inside an Issuse and hands it to the plugin listener.
 */
package com.syvero.libs.page.tracker;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.AppTrackerModel;
import com.syvero.libs.tracker.bean.FPSTrackerModel;
import com.syvero.libs.tracker.bean.PageTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProvider;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.tav.protocol.BossID;

import app.fps.FpsMonitor;
import monitor.PageLifecycleMonitor;
import app.plugin.TrackerPlugin;

public class PagePerfPlugin extends TrackerPlugin {
    /**
     * While non-null, each method of this class passes its call and arguments to this object,
     * returns what it returns and skips its own body; the nested classes each carry their own
     * field of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4748734458093982793L;

    /**
     * Created only in initialize; start and stop dereference it, so both fail if called before
     * initialize.
     */
    private PageLifecycleMonitor monitor;
    /**
     * Kept from the constructor and passed to the monitor in initialize.
     */
    private PageTrackerConfig config;
    /**
     * Callback handed to the monitor. Its getters pass the producer's values through, and its
     * report methods defer all model building to the handler captured in initialize.
     */
    private PerfReporter reporter = new PerfReporter() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6392006751642872770L;

        @Override
        public long getCollectIntervalMs() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("b.()J", this)).longValue();
            }
            // Read from the producer at each call rather than cached here.
            return getCommonParamsProducer().getCollectIntervalMs();
        }

        @Override
        public long getSampleIntervalMs() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.()J", this)).longValue();
            }
            return getCommonParamsProducer().getSampleIntervalMs();
        }

        @Override
        public long getThresholdMs() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("c.()J", this)).longValue();
            }
            return getCommonParamsProducer().getThresholdMs();
        }

        @Override
        public long getReportIntervalMs() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("d.()J", this)).longValue();
            }
            return getCommonParamsProducer().getReportIntervalMs();
        }

        @Override
        public void reportPage(final String pageName, final PageTrackerModel pagePerf) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/PageTrackerModel;)V", this,
                        pageName, pagePerf);
                return;
            }
            if (pagePerf != null) {
                // getHandler returns null until initialize has run, so a report arriving earlier
                // fails here.
                getHandler(PagePerfPlugin.this).post(new Runnable() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6936646381901411148L;

                    @Override
                    public void run() {
                        FlashChange runChange = $flashChange;
                        if (runChange != null) {
                            runChange._access$dispatch("run.()V", this);
                            return;
                        }

                        // If no listener is set by the time the Runnable runs, the measurement is
                        // discarded.
                        if (getOnPluginListener() != null) {
                            Issuse issuse = new Issuse();
                            // Each report kind pairs its own issue code with its own model type:
                            // 0x100 with 4 here, 0x200 with 5 for app and 0x800 with 7 for fps.
                            // Together with the perf field that gets set, this pair tells the
                            // three kinds apart.
                            issuse.setCurretIssuse(0x100);

                            TrackerModel dataModel = new TrackerModel();
                            dataModel.type = 4;
                            // pageId is read from BossID when the Runnable runs, independently of
                            // the pageName argument.
                            dataModel.pageId = BossID.getPageId();
                            dataModel.pageName = pageName;
                            dataModel.deviceTime = System.currentTimeMillis();
                            dataModel.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                            dataModel.latitude = getCommonParamsProducer().getLatitude();
                            dataModel.longitude = getCommonParamsProducer().getLongitude();
                            dataModel.sessionId = getCommonParamsProducer().getSessionId();
                            dataModel.userId = getCommonParamsProducer().getUserId();
                            dataModel.current_build_tag = getCommonParamsProducer().getBuildTag();

                            dataModel.appType = getCommonParamsProducer().getAppType();
                            dataModel.currentThreadName = Thread.currentThread().getName();

                            // Runtime.totalMemory is the heap the JVM currently has reserved, not
                            // the amount in use.
                            dataModel.men = Runtime.getRuntime().totalMemory();
                            dataModel.pagePerf = pagePerf;

                            // The model must be attached before the issue reaches the listener,
                            // which queues it as it stands.
                            issuse.setTrackerModel(dataModel);
                            getOnPluginListener().onIssuse(issuse);

                        }
                    }
                });
            }
        }

        @Override
        public void reportApp(final String pageName, final AppTrackerModel appPerf) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/AppTrackerModel;)V", this,
                        pageName, appPerf);
                return;
            }
            if (appPerf != null) {
                getHandler(PagePerfPlugin.this).post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4451597788223010465L;

                    @Override
                    public void run() {
                        FlashChange runChange = $flashChange;
                        if (runChange != null) {
                            runChange._access$dispatch("run.()V", this);
                            return;
                        }

                        if (getOnPluginListener() != null) {
                            Issuse issuse = new Issuse();
                            issuse.setCurretIssuse(0x200);
                            TrackerModel dataModel = new TrackerModel();
                            dataModel.type = 5;
                            dataModel.pageId = BossID.getPageId();
                            dataModel.pageName = pageName;
                            dataModel.deviceTime = System.currentTimeMillis();
                            dataModel.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                            dataModel.latitude = getCommonParamsProducer().getLatitude();
                            dataModel.longitude = getCommonParamsProducer().getLongitude();
                            dataModel.sessionId = getCommonParamsProducer().getSessionId();
                            dataModel.userId = getCommonParamsProducer().getUserId();
                            dataModel.currentThreadName = Thread.currentThread().getName();
                            dataModel.current_build_tag = getCommonParamsProducer().getBuildTag();
                            dataModel.appType = getCommonParamsProducer().getAppType();
                            dataModel.men = Runtime.getRuntime().totalMemory();
                            dataModel.appPerf = appPerf;
                            issuse.setTrackerModel(dataModel);
                            getOnPluginListener().onIssuse(issuse);
                        }
                    }
                });
            }
        }

        @Override
        public void reportFps(final String pageName, final FPSTrackerModel fpsPerf) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/FPSTrackerModel;)V", this,
                        pageName, fpsPerf);
                return;
            }
            if (fpsPerf != null) {
                getHandler(PagePerfPlugin.this).post(new Runnable() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 3205860642138065207L;

                    @Override
                    public void run() {
                        FlashChange runChange = $flashChange;
                        if (runChange != null) {
                            runChange._access$dispatch("run.()V", this);
                            return;
                        }


                        if (getOnPluginListener() != null) {
                            Issuse issuse = new Issuse();
                            issuse.setCurretIssuse(0x800);

                            TrackerModel dataModel = new TrackerModel();
                            dataModel.type = 7;
                            dataModel.pageId = BossID.getPageId();
                            dataModel.pageName = pageName;
                            dataModel.deviceTime = System.currentTimeMillis();
                            dataModel.happenAtDeviceNetwork = getCommonParamsProducer().getNetwork();
                            dataModel.latitude = getCommonParamsProducer().getLatitude();
                            dataModel.longitude = getCommonParamsProducer().getLongitude();
                            dataModel.sessionId = getCommonParamsProducer().getSessionId();
                            dataModel.men = Runtime.getRuntime().totalMemory();
                            dataModel.userId = getCommonParamsProducer().getUserId();
                            dataModel.currentThreadName = Thread.currentThread().getName();
                            dataModel.current_build_tag = getCommonParamsProducer().getBuildTag();
                            dataModel.appType = getCommonParamsProducer().getAppType();
                            dataModel.fpsPerf = fpsPerf;
                            issuse.setTrackerModel(dataModel);
                            getOnPluginListener().onIssuse(issuse);
                        }
                    }
                });
            }
        }
    };
    private Handler handler;

    /**
     * Only stores the config; the handler and monitor are not built until initialize.
     */
    public PagePerfPlugin(PageTrackerConfig config) {
        this.config = config;
    }

    @Override
    public void initialize(Application application, CommonParamsProvider paramsProvider,
            Tracker.PluginListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/a;Lcom/syvero/libs/tracker/a$b;)V",
                    this, application, paramsProvider, listener);
            return;
        }
        // Base initialization runs before the monitor exists, so no report can be triggered before
        // it.
        super.initialize(application, paramsProvider, listener);
        // Looper.myLooper() gives the calling thread's looper, so initialize must run on a thread
        // that has one. Without one it returns null and the Handler constructor fails. Every
        // report is later delivered on this looper's thread.
        handler = new Handler(Looper.myLooper());
        monitor = new PageLifecycleMonitor(config, reporter);
    }

    @Override
    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }

        // The frame-rate monitor runs only on API 16 and above; older devices get page lifecycle
        // monitoring alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            FpsMonitor.getInstance().start();
        }
        monitor.start(getApplication());
    }

    @Override
    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }

        // Uses the same version gate as start, so the FpsMonitor singleton is stopped only where
        // it was started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            FpsMonitor.getInstance().stop();
        }
        monitor.stop(getApplication());
    }

    // Lets hot patches reach the superclass implementation.
    public void super$initialize(Application application, CommonParamsProvider paramsProvider,
            Tracker.PluginListener listener) {
        super.initialize(application, paramsProvider, listener);
    }

    /**
     * Static accessor the reporter uses to reach the private handler; it returns null before
     * initialize.
     */
    public static Handler getHandler(PagePerfPlugin plugin) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Handler) change._access$dispatch("a.(Lcom/syvero/libs/page/tracker/b;)Landroid/os/Handler;", plugin);
        }
        return plugin.handler;
    }

    /**
     * Contract between the monitor and this plugin: four interval getters plus three report
     * callbacks, one per measurement kind.
     */
    public static interface PerfReporter {

        long getCollectIntervalMs();

        long getSampleIntervalMs();

        long getThresholdMs();

        long getReportIntervalMs();

        void reportPage(final String pageName, final PageTrackerModel pagePerf);

        void reportApp(final String pageName, final AppTrackerModel appPerf);

        void reportFps(final String pageName, final FPSTrackerModel fpsPerf);
    }
}
