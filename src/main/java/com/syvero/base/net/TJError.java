package com.syvero.base.net;

/**
 * A failed request: the server's errorCode and errorMessage, or, when no answer came, NETWORK_ERROR
 * (or the HTTP status) and the reason.
 */
public class TJError extends Exception {
    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;

    public int errorCode;
    public String errorMessage;

    public TJError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
