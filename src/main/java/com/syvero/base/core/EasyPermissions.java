package com.syvero.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: whether the app holds a set of permissions (a is the same check), and
 * asking for the missing ones.
 */
public class EasyPermissions {

    /** A screen that asked for permissions and hears which were granted and which refused. */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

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

    /**
     * Whether one of the refused permissions is refused for good (the system no longer asks), so
     * that only the app's settings page can grant it.
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /** The same check for a permission that a fragment asked for. */
    public static boolean somePermissionPermanentlyDenied(androidx.fragment.app.Fragment fragment, List<String> deniedPerms) {
        return fragment.getActivity() != null && somePermissionPermanentlyDenied(fragment.getActivity(), deniedPerms);
    }

    /** Splits the system's answer into the granted and the refused permissions and tells each receiver. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
