/*
 * Opens the native FaceAuthActivity when Flutter invokes callFaceAuth on face_auth_channel, and
 * completes that call when a matching PageResultBus event later delivers the outcome. The nested
 * Delegate holds the Result, and onEvent reads it back through a cast to Delegate, so the launch
 * must happen before the event for the reply to reach the caller. The reply is a map of strings:
 * isAuthSucceed as "1" or "0", plus the credential name and number from the event's bundle.
 * registerWith also sets the environment field of two APIClient classes to 1 unless the current
 * environment is named rtw.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanvonix.abauthenticationkit.net.APIClient;
import com.syvero.hotel.flutter.page.FaceAuthActivity;
import com.syvero.libs.base.config.EnvironmentProvider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import unnamed.PageResultBus;

public class TJFaceAuthPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String METHOD_CHANNEL_TJ_FACE_AUTH = "face_auth_channel";
    private static final String CALL_FACE_AUTH = "callFaceAuth";
    /**
     * 关联的当前activity
     */
    private Activity activity;

    //代理履行者
    private IDelegate delegate = new Delegate();

    public static TJFaceAuthPlugin registerWith(BinaryMessenger binaryMessenger) {
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, METHOD_CHANNEL_TJ_FACE_AUTH);
        TJFaceAuthPlugin instance = new TJFaceAuthPlugin();
        methodChannel.setMethodCallHandler(instance);
        PageResultBus.register(instance);
        // The comparison ignores case, so rtw in any casing leaves both APIClient.environment
        // values untouched, while every other environment name sets both to 1.
        if (!"rtw".equalsIgnoreCase(EnvironmentProvider.getInstance().getCurrentEnvironment().name)) {
            APIClient.environment = 1;
            com.lanvonix.ablivedetectkit.net.APIClient.environment = 1;
        }

        return instance;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // 当前的调用不是所期望的调用，跳过
        if (!call.method.equals(CALL_FACE_AUTH)) {
            result.notImplemented();
            return;
        }

        // Calls made with no attached activity are answered with an error.
        if (activity == null) {
            result.error("NO_ACTIVITY", "No activity is attached", null);
            return;
        }

        // 利用当前activity打开人脸认证页面
        delegate.openFaceAuthActivity(activity, result);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_CHANNEL_TJ_FACE_AUTH);
        methodChannel.setMethodCallHandler(this);
    }

    //监听事件
    public void onEvent(PageResultBus.Event event) {

        // 182 is the only value accepted; all other events are ignored.
        if (event.getId() != 182) {
            return;
        }
        if (event.getData() == null) {
            return;
        }
        Bundle bundle = event.getData();
        if (bundle == null) {
            return;
        }
        // An absent faceAuthResult reads as false and becomes "0"; absent credential strings
        // become null map values.
        boolean isAuthSucceed = bundle.getBoolean("faceAuthResult");
        String credentialName = bundle.getString("credentialName");
        String credentialNumber = bundle.getString("credentialNumber");

        if (delegate != null) {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("isAuthSucceed", isAuthSucceed ? "1" : "0");
            resultMap.put("credentialName", credentialName);
            resultMap.put("credentialNumber", credentialNumber);
            MethodChannel.Result pending = ((Delegate) delegate).result;
            ((Delegate) delegate).result = null;
            if (pending == null) {
                return;
            }
            try {
                pending.success(resultMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        // Cleared on full detach, so later calls stop at the null check in onMethodCall.
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    /**
     * 人脸识别
     */
    public interface IDelegate {
        void openFaceAuthActivity(Activity activity, MethodChannel.Result result);
    }

    /**
     * 跳转至native侧的FaceAuthActivity页面
     */
    public static final class Delegate implements IDelegate {
        private MethodChannel.Result result;

        @Override
        public void openFaceAuthActivity(Activity activity, MethodChannel.Result result) {
            // Stored before the null check, so the Result is kept even when no page is opened.
            this.result = result;
            if (activity == null) {
                return;
            }

            // The intent carries no extras; onEvent completes the call only when an event whose
            // a() is 182 arrives.
            Intent faceAuthIntent = new Intent(activity, FaceAuthActivity.class);

            activity.startActivity(faceAuthIntent);
        }
    }
}
