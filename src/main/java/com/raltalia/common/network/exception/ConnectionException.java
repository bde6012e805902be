/*
 * Wraps a low-level connection failure and replaces its message with short Chinese text chosen by
 * the cause's type.
 */
package com.raltalia.common.network.exception;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ConnectionException extends RequestException {

    public ConnectionException(Exception e) {
        super(e);
    }
    
    @Override
    public String getMessage(){
        if (getCause() != null) {
            // Timeout is tested first because SocketTimeoutException is itself an IOException.
            if (getCause() instanceof SocketTimeoutException) {
                return "网络连接超时";
            }else if(getCause() instanceof IOException) {
                return "网络不好，请稍后尝试";
            }
        }
        return super.getMessage();
    }

}
