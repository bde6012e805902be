/*
 * Stand-in for the ctrip base-business permission helper (outside code). It asks the system for
 * the permissions not yet granted and tells the callback the state of each permission as it is
 * now; the caller checks the grants again itself.
 */
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CTPermissionHelper {

    private static final int REQUEST_CODE = 0x7c01;

    public static void requestPermissions(Activity activity, String[] permissions, boolean showDialog,
                                          CTPermissionCallback callback) {
        PermissionResult[] results = new PermissionResult[permissions.length];
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            int grant = ContextCompat.checkSelfPermission(activity, permissions[i]);
            results[i] = new PermissionResult(permissions[i], grant);
            if (grant != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        if (callback != null) {
            callback.onPermissionCallback(permissions, results);
        }
    }

    /** One permission and its grant state (PackageManager.PERMISSION_GRANTED or _DENIED). */
    public static class PermissionResult {
        public final String permission;
        public final int grantResult;

        public PermissionResult(String permission, int grantResult) {
            this.permission = permission;
            this.grantResult = grantResult;
        }
    }

    public interface CTPermissionCallback {
        void onPermissionCallback(String[] permissions, PermissionResult[] results);

        void onPermissionsError(String error, String[] permissions, PermissionResult[] results);
    }
}
