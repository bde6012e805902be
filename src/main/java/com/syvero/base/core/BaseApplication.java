/*
 * On create it keeps the application context and a main-looper handler in static fields, so code
 * without a context of its own can reach them. It also registers lifecycle callbacks that add each
 * activity as it is created and drop it when destroyed, so the list holds the activities that
 * exist. exit walks that list to finish them, then ends the process.
 */
package com.syvero.base.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the syvero Application: keeps the process-wide context and a main-thread handler, and
 * tracks the live activities so that exit can close them all.
 */
public class BaseApplication extends Application {

    /**
     * This stays null until onCreate has run, so getContext returns null before then.
     */
    private static Context sContext;
    private static Handler sMainHandler;

    /**
     * Changed only from lifecycle callbacks and from exit.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static Context getContext() {
        return sContext;
    }

    public static Handler getMainHandler() {
        // Built lazily so the handler can be used even before onCreate; onCreate then sets a fresh
        // one of the same kind.
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sMainHandler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every activity still open, then ends the process.
     */
    public void exit() {
        // The loop runs over a copy, so it does not depend on the list staying unchanged while
        // activities are finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped, so none is asked to finish twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        // killProcess ends the process at once, so onDestroy calls still pending from the finishes
        // above need not run.
        Process.killProcess(Process.myPid());
    }
}
