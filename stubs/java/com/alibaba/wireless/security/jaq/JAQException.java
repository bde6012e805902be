package com.alibaba.wireless.security.jaq;

/**
 * Stand-in for the Alibaba JAQ security SDK's exception (outside code, not served).
 */
public class JAQException extends Exception {

    private final int errorCode;

    public JAQException(int errorCode) {
        super("JAQ error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
