/*
 * Lets Flutter open a native camera page through the showShotVideo call on the shot_video channel
 * and returns the captured result as a map. onMethodCall hands the call's argument map to the
 * nested Delegate. The Delegate stores the Result, converts the map into a CameraVideoRequest
 * through JSON and starts either CameraActivity or CameraLowActivity. The answer arrives later in
 * onEvent, which reads a CameraVideoRequest from the event's bundle and completes the Result stored
 * in the Delegate. The two halves share state only through that stored Result, so a call must
 * reach openVideoActivity before a matching event can be answered.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.base.util.JsonUtils;
import com.syvero.hotel.common.camera.CameraActivity;
import com.syvero.hotel.common.camera.CameraLowActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CameraSupport;
import unnamed.CameraVideoRequest;
import unnamed.DeviceMemory;
import unnamed.PageResultBus;

public class TJCameraPlayerPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String METHOD_CHANNEL_TJ_SHOT_VIDEO = "shot_video";
    private static final String CALL_SHOT_VIDEO = "showShotVideo";
    private Activity activity;

    /**
     * Declared as IDelegate, but onEvent casts it to Delegate to reach the stored Result, so any
     * other IDelegate implementation here would make that cast throw ClassCastException.
     */
    private IDelegate delegate = new Delegate();

    public static TJCameraPlayerPlugin registerWith(BinaryMessenger binaryMessenger) {

        MethodChannel methodChannel = new MethodChannel(binaryMessenger, METHOD_CHANNEL_TJ_SHOT_VIDEO);
        TJCameraPlayerPlugin instance = new TJCameraPlayerPlugin();
        methodChannel.setMethodCallHandler(instance);
        PageResultBus.register(instance);
        return instance;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (!call.method.equals(CALL_SHOT_VIDEO)) {
            result.notImplemented();
            return;
        }

        // Calls made with no attached activity are answered with an error.
        if (activity == null) {
            result.error("NO_ACTIVITY", "No activity is attached", null);
            return;
        }

        // Unchecked cast; a null argument passes through to the delegate, which answers null for
        // null or empty maps.
        Map<String, Object> arguments = (Map<String, Object>) call.arguments();
        delegate.openVideoActivity(activity, result, arguments);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_CHANNEL_TJ_SHOT_VIDEO);
        methodChannel.setMethodCallHandler(this);
    }

    // Camera result posted back from the camera page
    public void onEvent(PageResultBus.Event event) {

        // Only events whose a() is 187 carry the camera result; all others are ignored.
        if (event.getId() != 187) {
            return;
        }
        if (event.getData() == null) {
            return;
        }
        Bundle bundle = event.getData();
        if (bundle == null) {
            return;
        }
        if (delegate != null) {
            Map<String, Object> resultMap = new HashMap<>();
            MethodChannel.Result pending = ((Delegate) delegate).result;
            ((Delegate) delegate).result = null;
            if (pending == null) {
                return;
            }
            // A bundle without KEY_CAMERA_BUNDLE still completes the call, with null.
            CameraVideoRequest cb = (CameraVideoRequest) bundle.getSerializable("KEY_CAMERA_BUNDLE");
            if (cb == null) {
                pending.success(null);
                return;
            }
            // Copies seven fields of the CameraVideoRequest into the reply under fixed key names,
            // keeping the type each getter returns.
            resultMap.put("type", cb.getType());
            resultMap.put("index", cb.getIndex());
            resultMap.put("videoFileUrl", cb.getVideoFileUrl());
            resultMap.put("frontCoverUrl", cb.getFrontCoverUrl());
            resultMap.put("longitude", cb.getLongitude());
            resultMap.put("latitude", cb.getLatitude());
            resultMap.put("limitDistanceCheck", cb.isLimitDistanceCheck());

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
        // Cleared here so that onMethodCall rejects calls made while no activity is attached.
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    /**
     * Implementations receive the Result and must keep it, because the reply is sent later from
     * onEvent rather than during this call.
     */
    public interface IDelegate {
        void openVideoActivity(Activity activity, MethodChannel.Result result, Map map);
    }

    public static final class Delegate implements IDelegate {
        private MethodChannel.Result result;

        @Override
        public void openVideoActivity(Activity activity, MethodChannel.Result result, Map map) {
            // Saved before any check, so even a call answered immediately below replaces the
            // Result that onEvent will later complete.
            this.result = result;
            if (activity == null) {
                return;
            }
            // Null or empty arguments are answered at once with null, and no page opens.
            if (map == null || map.isEmpty()) {
                result.success(null);
                return;
            }
            // Round-trips the map through JSON with JsonUtils.getGson() to turn the loosely typed
            // arguments into a CameraVideoRequest; an empty JSON string ends the call with null.
            String jsonStr = JsonUtils.getGson().toJson(map);
            if (TextUtils.isEmpty(jsonStr)) {
                result.success(null);
                return;
            }
            CameraVideoRequest cd = JsonUtils.getGson().fromJson(jsonStr, CameraVideoRequest.class);
            List picGuideList = (List) map.get("picGuide");
            if (picGuideList != null && !picGuideList.isEmpty()) {
                cd.setPicGuide(picGuideList);
            }
            // CameraActivity is used only when CameraSupport.isCamera2Supported(activity) is true
            // and DeviceMemory.isLowRamDevice() is false; in every other case CameraLowActivity
            // receives the same CameraVideoRequest.
            if (CameraSupport.isCamera2Supported(activity) && !DeviceMemory.isLowRamDevice()) {
                CameraActivity.startCameraActivity(activity, cd);
            } else {
                CameraLowActivity.startCameraActivity(activity, cd);
            }

        }
    }
}
