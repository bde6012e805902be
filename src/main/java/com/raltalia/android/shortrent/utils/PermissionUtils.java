package com.raltalia.android.shortrent.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Binder;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (the chat banner).
 */
public class PermissionUtils {

    /** The system's own switch (API 23 on); granted at install below that. */
    public static boolean isFloatWindowAllowed(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /** MIUI keeps its own switch for it, as the app op "system alert window". */
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return true;
        }
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT;
    }
}
