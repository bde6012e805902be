/*
 * Signals an unusable server reply. getMessage always returns one fixed text and ignores any
 * detail message or cause.
 */
package com.raltalia.common.network.exception;

public class InvalidateResponseException extends RequestException {

    public InvalidateResponseException(String detailMessage) {
        super(detailMessage);
    }

    public InvalidateResponseException(Exception e) {
        super(e);
    }

    @Override
    public String getMessage() {
        return "返回数据错误,服务器异常";
    }

}
