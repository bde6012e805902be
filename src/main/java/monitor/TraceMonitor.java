/*
 * start registers one lifecycle callback on the application. Each resume records the time, and
 * each pause turns the gap into a page trace holding the class name, start and duration. Traces
 * pile up in a list until the collector's drain hands them over and empties it. resumedAt is one
 * shared field, so a pause is measured from the latest resume of any activity.
 */
package monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.stats.StatsAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Traces the pages that the user goes through: each page shown, with how long it stayed, becomes
 * an event of the app's log (through its collector).
 */
public class TraceMonitor {

    private static final TraceMonitor INSTANCE = new TraceMonitor();

    /**
     * A pause adds to this list and drain takes from it, both while holding the list's own lock.
     */
    private final List<Map<String, Object>> traces = new ArrayList<>();
    private boolean started;
    private long resumedAt;

    private final StatsAgent.Collector collector = new StatsAgent.Collector() {
        @Override
        public List<Map<String, Object>> drain() {
            synchronized (traces) {
                // The copy and the clear happen under one lock, so no trace is lost between them
                // and each trace is handed out once.
                List<Map<String, Object>> out = new ArrayList<>(traces);
                traces.clear();
                return out;
            }
        }
    };

    public static TraceMonitor getInstance() {
        return INSTANCE;
    }

    public StatsAgent.Collector getCollector() {
        return collector;
    }

    public synchronized void start() {
        // Nothing happens when tracing has already started or the base context is not an
        // Application. In the second case started stays false, so a later call can still register.
        if (started || !(BaseApplication.getContext() instanceof Application)) {
            return;
        }
        started = true;
        ((Application) BaseApplication.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedAt = System.currentTimeMillis();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Map<String, Object> trace = new LinkedHashMap<>();
                trace.put("type", "page");
                trace.put("page", activity.getClass().getName());
                trace.put("start", resumedAt);
                // For example, resumed at 10 000 ms and paused at 13 500 ms gives a duration of
                // 3500. Wall-clock time is used, so a clock change in between shifts the value.
                trace.put("duration", System.currentTimeMillis() - resumedAt);
                synchronized (traces) {
                    traces.add(trace);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
