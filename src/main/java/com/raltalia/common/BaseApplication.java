package com.raltalia.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.raltalia.common.network.NewHttpEngine;
import com.syvero.hotel.SyveRoApplication;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The raltalia Application base: the process-wide instance and context, the config read from
 * assets/config.properties, the shared HTTP engine, and the stack of live activities that the
 * raltalia screens push and pop. It extends the syvero Application, so both starts run.
 */
public class BaseApplication extends SyveRoApplication {

    protected static BaseApplication instance;
    protected static Context context;

    /** Every raltalia activity, pushed in onCreate and popped in onDestroy, oldest first. */
    public static List<WeakReference<Activity>> sGlobalActivityStack = new ArrayList<WeakReference<Activity>>();

    private AppConfig config;
    private NewHttpEngine httpEngine;

    /** Chat auto-send switch (set from the push test screen). */
    public boolean isAutoSend = false;
    /** Whether the push socket is kept open and reconnected when it drops. */
    public boolean isConnectSocket = true;
    /** The push token (Getui client id) of this device, once a channel handed it out. */
    public static String token;
    /** The last location fix of the app and its city; 0, 0 while there is none. */
    public double latitude;
    public double longitude;
    public String currentCityName;
    /** Where the login page goes after a WeChat sign-in, whose answer comes back elsewhere. */
    public int weiXinAuthJumpType;
    /** Splash images bundled in the assets. */
    public List<String> assetsImageList = new ArrayList<String>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        super.onCreate();
    }

    public AppConfig getConfig() {
        if (config == null) {
            try {
                config = new AppConfig(getApplicationContext());
            } catch (IOException e) {
                throw new IllegalStateException("assets/config.properties can't be read", e);
            }
        }
        return config;
    }

    public NewHttpEngine getHttpEngine() {
        if (httpEngine == null) {
            httpEngine = new NewHttpEngine();
        }
        return httpEngine;
    }

    /**
     * Asked by the first activity created in the process. An activity that the system restores in
     * the middle of a task after the process was killed is not the task's root: the app then
     * starts again from its launcher and the restored activity is closed. Returns whether it did.
     */
    public boolean showRootActivity(Activity activity) {
        if (activity.isTaskRoot()) {
            return false;
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch == null || launch.getComponent() == null
                || launch.getComponent().getClassName().equals(activity.getClass().getName())) {
            return false;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(launch);
        activity.finish();
        return true;
    }

    /**
     * State of the app with the given package: 1 its activity is in front, 2 it runs in the
     * background, 3 it has no task.
     */
    public int getAppSatus(Context context, String pageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
        if (tasks == null || tasks.isEmpty()) {
            return 3;
        }
        ComponentName top = tasks.get(0).topActivity;
        if (top != null && pageName.equals(top.getPackageName())) {
            return 1;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && pageName.equals(task.baseActivity.getPackageName())) {
                return 2;
            }
        }
        return 3;
    }

    /** Drops the entries whose activity is gone. */
    public static void removeEmptyStack() {
        for (int i = sGlobalActivityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = sGlobalActivityStack.get(i);
            if (ref == null || ref.get() == null) {
                sGlobalActivityStack.remove(i);
            }
        }
    }

    public static void pushStack(Activity activity) {
        removeEmptyStack();
        sGlobalActivityStack.add(new WeakReference<Activity>(activity));
    }

    public static void popStack(Activity activity) {
        for (int i = sGlobalActivityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = sGlobalActivityStack.get(i);
            if (ref == null || ref.get() == null || ref.get() == activity) {
                sGlobalActivityStack.remove(i);
            }
        }
    }

    /** Finishes every live activity of the stack and empties it. */
    public static void clearStack() {
        for (WeakReference<Activity> ref : new ArrayList<WeakReference<Activity>>(sGlobalActivityStack)) {
            Activity activity = ref == null ? null : ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        sGlobalActivityStack.clear();
    }

    /** On logout every screen closes; the caller opens the start screen again. */
    public static void clearStackLogout() {
        clearStack();
    }

    /** The activity at the given depth from the top of the stack (0 = the newest), or null. */
    public static Activity getActivityAtStackIndex(int index) {
        removeEmptyStack();
        int i = sGlobalActivityStack.size() - 1 - index;
        if (index < 0 || i < 0) {
            return null;
        }
        return sGlobalActivityStack.get(i).get();
    }

    /** The newest live activity of the stack, or null. */
    public static Activity getCurrentActivity() {
        return getActivityAtStackIndex(0);
    }
}
