package com.zmxy;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Zhima credit identity check (outside code, not served). The check's service
 * can't be reached here, so every check ends as cancelled by the user, without a pass, and the
 * listener hears it at once.
 */
public class ZMCertification {

    /** The code a check reports when the user left it. */
    public static final int ERROR_CODE_CANCELED = 2;

    private static ZMCertification instance;
    private ZMCertificationListener listener;

    public static synchronized ZMCertification getInstance() {
        if (instance == null) {
            instance = new ZMCertification();
        }
        return instance;
    }

    public void setZMCertificationListener(ZMCertificationListener listener) {
        this.listener = listener;
    }

    public void startCertification(Activity activity, String bizNo, String merchantId, Map<String, String> extParams) {
        if (listener != null) {
            listener.onFinish(true, false, ERROR_CODE_CANCELED);
        }
    }
}
