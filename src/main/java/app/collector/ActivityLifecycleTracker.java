/*
 * Keeps the simple class name of the activity resumed most recently; only onActivityResumed
 * changes state, and the other callbacks do nothing.
 */
package app.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Follows the resumed activity, so that a network record can name the page it happened on. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Empty until the first resume; volatile, so a reader on another thread sees the latest name.
     */
    private volatile String currentPageName = "";

    public String getCurrentPageName() {
        return currentPageName;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Stores the simple name only, for example MainActivity, without its package.
        currentPageName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    }
}
