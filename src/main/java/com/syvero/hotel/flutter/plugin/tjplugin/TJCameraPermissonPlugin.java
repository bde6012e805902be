/*
 * Answers the Flutter call videoStatus on the video_permission channel with 1 when the camera
 * permission is already held. Otherwise it opens PermissionActivity to ask for it. The pending
 * MethodChannel.Result is kept in a field, so that onEvent, called later with a PageResultBus
 * event, can complete it with 1 or 0 from the bundle's hasPermission flag. An activity must be
 * attached through onAttachedToActivity before a call arrives, because both the check and the
 * launch use it.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.flutter.page.PermissionActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import unnamed.PageResultBus;

public class TJCameraPermissonPlugin implements FlutterPlugin,
        ActivityAware,
        MethodChannel.MethodCallHandler {
    /**
     * This is a method name, not a permission string; only this name is handled, and any other
     * call is answered as not implemented.
     */
    private static final String HAS_PERMISSION = "videoStatus";
    private static final String METHOD_NOTIFICATION_CHANNEL = "video_permission";

    private Activity activity;

    /**
     * This single-entry array is both checked with EasyPermissions.hasPermissions and passed to
     * PermissionActivity under the perms extra.
     */
    public String[] perms = new String[]{Manifest.permission.CAMERA};

    /**
     * This path never sets the activity field, so onAttachedToActivity must still run before any
     * videoStatus call can be served.
     */
    public static TJCameraPermissonPlugin registerWith(BinaryMessenger binaryMessenger) {

        MethodChannel methodChannel = new MethodChannel(binaryMessenger, METHOD_NOTIFICATION_CHANNEL);
        TJCameraPermissonPlugin instance = new TJCameraPermissonPlugin();
        methodChannel.setMethodCallHandler(instance);
        PageResultBus.register(instance);
        return instance;
    }

    /**
     * Holds the reply for the latest videoStatus call; a newer call overwrites it, so onEvent
     * answers only the most recent one.
     */
    private MethodChannel.Result result;

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals(HAS_PERMISSION)) {
            // The Result is stored before the branch, even when the permission is already held and
            // the call is answered at once.
            this.result = result;
                    if (EasyPermissions.hasPermissions(activity,perms)) {
                        result.success(1);
                    } else {
                        // Ask for the permission; the answer comes back through onEvent
                        Intent intent = new Intent(activity, PermissionActivity.class);
                        intent.putExtra("perms", perms);
                        // 185 is the value onEvent requires from event.getId(), which pairs this
                        // request with its answer.
                        intent.putExtra("eventId", 185);
                        activity.startActivity(intent);
                    }
        } else {
            result.notImplemented();
        }
    }


    /**
     * Drops any event whose a() is not 185, whose bundle is missing, or that finds no call waiting.
     * Otherwise it replies 1 when hasPermission is true and 0 when the key is false or absent,
     * since Bundle.getBoolean defaults to false.
     */
    public void onEvent(PageResultBus.Event event) {

        if (event.getId() != 185) {
            return;
        }
        if (event.getData() == null) {
            return;
        }
        Bundle bundle = event.getData();
        if (bundle == null) {
            return;
        }
        boolean b1 = bundle.getBoolean("hasPermission");
        MethodChannel.Result pending = result;
        result = null;
        if (pending != null) {
            pending.success(b1 ? 1 : 0);
        }
    }


    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_NOTIFICATION_CHANNEL);
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        PageResultBus.unregister(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }
}
