/*
 * Records page-load and launch durations from activity lifecycle callbacks and buffers them until
 * the stats collector drains them. start registers the callbacks once on the application context;
 * a creation time waits in createdTimes until that activity's next resume. Each measure is a map
 * of type, page and duration in milliseconds, and drain hands over and clears the buffer under the
 * same lock that measure uses.
 */
package perf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.stats.StatsAgent;
import com.syvero.hotel.main.AppStartManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures how long each page takes from its creation until it is shown, and the start (from the
 * launch until the first page is shown); each measure becomes an event of the app's log.
 */
public class PerformanceMonitor {

    private static final PerformanceMonitor INSTANCE = new PerformanceMonitor();

    private final List<Map<String, Object>> measures = new ArrayList<>();
    private boolean started;
    private boolean firstShown;
    private final Map<Activity, Long> createdTimes = new LinkedHashMap<>();

    private final StatsAgent.Collector collector = new StatsAgent.Collector() {
        @Override
        public List<Map<String, Object>> drain() {
            // Copying and clearing under one lock means a measure added at the same time lands in
            // this batch or the next, never lost between them.
            synchronized (measures) {
                List<Map<String, Object>> out = new ArrayList<>(measures);
                measures.clear();
                return out;
            }
        }
    };

    public static PerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public StatsAgent.Collector getCollector() {
        return collector;
    }

    public synchronized void start() {
        // Nothing is registered when the context is not an Application, null included, and calls
        // after the first successful one are ignored.
        if (started || !(BaseApplication.getContext() instanceof Application)) {
            return;
        }
        started = true;
        ((Application) BaseApplication.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdTimes.put(activity, System.currentTimeMillis());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                long now = System.currentTimeMillis();
                // remove makes each creation count once: a later resume of the same activity, such
                // as coming back from another page, records no page_load.
                Long created = createdTimes.remove(activity);
                if (created != null) {
                    measure("page_load", activity.getClass().getName(), now - created);
                }
                // launch is measured only at the first resume after launchTime is set; with
                // launchTime 1000 and a resume at 1800 it records 800 ms.
                if (!firstShown && AppStartManager.launchTime > 0) {
                    firstShown = true;
                    measure("launch", activity.getClass().getName(), now - AppStartManager.launchTime);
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
                // Drops the entry of an activity destroyed before it resumed, so the map does not
                // keep holding it.
                createdTimes.remove(activity);
            }
        });
    }

    private void measure(String type, String page, long millis) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("page", page);
        m.put("duration", millis);
        synchronized (measures) {
            measures.add(m);
        }
    }
}
