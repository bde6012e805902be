/*
 * created maps each activity to its creation time. onActivityResumed removes that entry, so only
 * the first resume after creation yields a page duration, and later resumes only retag the FPS
 * monitor. The app start runs from start() to the first resume after it, and it is reported once
 * per call to start. The weak map lets finished activities drop out, and onActivityDestroyed and
 * stop clear entries too.
 */
package monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.fps.FpsMonitor;

import com.syvero.libs.page.tracker.PagePerfPlugin;
import com.syvero.libs.page.tracker.PageTrackerConfig;
import com.syvero.libs.tracker.bean.AppTrackerModel;
import com.syvero.libs.tracker.bean.PageTrackerModel;

import java.util.WeakHashMap;

/**
 * Watches the activities: a page's start (creation to its first resume) is reported through
 * reportPage when it reaches the reporter's threshold; the first page shown after start() gives
 * the app start through reportApp; the resumed page becomes the FPS monitor's tag.
 */
public class PageLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    private final PageTrackerConfig config;
    private final PagePerfPlugin.PerfReporter reporter;
    private final WeakHashMap<Activity, Long> created = new WeakHashMap<>();
    private long startedAt;
    private boolean appReported;

    public PageLifecycleMonitor(PageTrackerConfig config, PagePerfPlugin.PerfReporter reporter) {
        // A null config falls back to a default PageTrackerConfig. reporter is not checked and is
        // used on every resume.
        this.config = config == null ? new PageTrackerConfig() : config;
        this.reporter = reporter;
    }

    public void start(Application application) {
        startedAt = SystemClock.elapsedRealtime();
        // This is reset so that calling start again reports the app start again.
        appReported = false;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void stop(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        created.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created.put(activity, SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String pageName = activity.getClass().getSimpleName();
        long now = SystemClock.elapsedRealtime();
        // The FPS tag is updated on every resume, even when trackPages is off.
        FpsMonitor.getInstance().setReporter(pageName, reporter);
        // Because the entry is removed, a later resume of the same activity, such as coming back
        // from another page, finds null and reports no page.
        Long createdAt = created.remove(activity);
        if (config.trackPages && createdAt != null) {
            PageTrackerModel page = new PageTrackerModel();
            page.duration = now - createdAt;
            // For example, created at 1000 ms and resumed at 1450 ms gives a duration of 450. That
            // is reported with a 300 ms threshold and dropped with a 500 ms one.
            if (page.duration >= reporter.getThresholdMs()) {
                reporter.reportPage(pageName, page);
            }
        }
        if (config.trackAppStart && !appReported) {
            // The flag is set before reporting, so only the first resume after start gives an app
            // start.
            appReported = true;
            AppTrackerModel app = new AppTrackerModel();
            app.duration = now - startedAt;
            reporter.reportApp(pageName, app);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This drops the time of an activity destroyed before its first resume.
        created.remove(activity);
    }
}
