package com.huawei.hms.api;

/**
 * Stand-in for the Huawei HMS connection result (outside code, served only by Huawei's own
 * repository).
 */
public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
