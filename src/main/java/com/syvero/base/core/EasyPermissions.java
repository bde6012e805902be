package com.syvero.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: whether the app holds a set of permissions (a is the same check), and
 * asking for the missing ones.
 */
public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean a(Context context, String... perms) {
        return hasPermissions(context, perms);
    }

    /**
     * Asks for the permissions not yet held; the rationale is the text of the screen's own
     * explanation, and the answer comes back to onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        if (activity == null || hasPermissions(activity, perms)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /** The same without a rationale, from a context that is a screen (other contexts ask nothing). */
    public static void requestPermissions(Context context, int requestCode, String... perms) {
        if (context instanceof Activity) {
            requestPermissions((Activity) context, null, requestCode, perms);
        }
    }
}
