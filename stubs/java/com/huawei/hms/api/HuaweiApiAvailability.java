package com.huawei.hms.api;

/**
 * Stand-in for the Huawei HMS availability helper (outside code): only its update callback type.
 */
public class HuaweiApiAvailability {

    public interface OnUpdateListener {
        void onUpdateFailed(ConnectionResult result);
    }
}
