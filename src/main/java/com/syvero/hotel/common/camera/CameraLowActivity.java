package com.syvero.hotel.common.camera;

import android.app.Activity;

import unnamed.CameraVideoRequest;

/**
 * The video camera of devices without full camera2 support or with little memory: the same
 * shooting as CameraActivity, recorded at low quality.
 */
public class CameraLowActivity extends CameraActivity {

    public static void startCameraActivity(Activity activity, CameraVideoRequest request) {
        start(activity, CameraLowActivity.class, request);
    }

    @Override
    protected int videoQuality() {
        return 0;
    }
}
