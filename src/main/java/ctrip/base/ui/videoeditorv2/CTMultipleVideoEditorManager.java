/*
 * Starts the multi-video editor. It checks its arguments, requests storage read and write
 * permissions, and launches the activity only once both are granted. The config goes into the
 * intent, while the callback is kept in a static map under a generated id, and only that id
 * travels in the intent. The activity later looks the callback up by that id when Next is pressed,
 * and removes it when it closes.
 */
package ctrip.base.ui.videoeditorv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.base.ui.videoeditorv2.callback.CTMultipleVideoEditorCallback;

import java.util.HashMap;

public class CTMultipleVideoEditorManager {
    public static final String CONFIG_KEY = "video_content_editor_config_key";
    public static final String CALLBACK_ID_KEY = "video_content_editor_callback_id";
    /**
     * Static and shared by every launch. Keys are the launch time in milliseconds as a string, so
     * two launches in the same millisecond share a key and the later callback replaces the earlier
     * one.
     */
    private static HashMap<String, CTMultipleVideoEditorCallback> callbacksMap = new HashMap<>();

    public static void openVideoEditor(final Activity activity, final CTMultipleVideoEditorConfig configModel,
                                       final CTMultipleVideoEditorCallback callback) {
        // Invalid input returns silently, and the callback is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (configModel == null || configModel.getAssets() == null
                || configModel.getAssets().size() == 0) {
            return;
        }

        // The launch happens inside the asynchronous permission callback, not in this call.
        CTPermissionHelper.requestPermissions(activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, true,
                new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] strings, CTPermissionHelper.PermissionResult[] results) {
                        // Empty or missing result arrays leave nothing to act on, so nothing is
                        // launched.
                        if (strings == null || strings.length <= 0 || results == null || results.length <= 0) {
                            return;
                        }

                        // The real grant state is checked again instead of reading the results
                        // array; if either permission is missing, the editor does not open.
                        if (!checkHasPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE") ||
                                !checkHasPermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            return;
                        }

                        // Checked again because the activity may have started finishing while the
                        // permission prompt was showing.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        Intent intent = new Intent();
                        // Without a callback no id extra is added, so the activity's callback id
                        // is null.
                        if (callback != null) {
                            String callbackId = System.currentTimeMillis() + "";
                            callbacksMap.put(callbackId, callback);
                            intent.putExtra(CALLBACK_ID_KEY, callbackId);
                        }
                        intent.putExtra(CONFIG_KEY, configModel);
                        intent.setClass(activity, CTMultipleVideoEditorActivity.class);
                        activity.startActivity(intent);
                    }

                    // Permission errors are ignored, and the editor is not opened.
                    @Override
                    public void onPermissionsError(String s, String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {
                    }
                });
    }

    private static boolean checkHasPermissions(Context context, String permission) {
        // A null context counts as not granted.
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null id returns null without reading the map; an id that was never registered also gives
     * null.
     */
    public static CTMultipleVideoEditorCallback getCallbackByCallbackId(String callbackId) {
        if (callbackId != null) {
            return callbacksMap.get(callbackId);
        }
        return null;
    }

    public static void removeCallback(String callbackId) {
        callbacksMap.remove(callbackId);
    }

}
