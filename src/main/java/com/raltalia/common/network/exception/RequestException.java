/*
 * Base type for request failures. Its toString prints the usual class-and-message line, then the
 * cause and the cause's full stack trace, with each line ended by CRLF.
 */
package com.raltalia.common.network.exception;

public class RequestException extends Exception {
    public RequestException(String detailMessage) {
        super(detailMessage);
    }

    public RequestException(Throwable throwable) {
        super(throwable);
    }
    
    @Override
    public String getLocalizedMessage(){
        return getMessage();
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        
        result.append(super.toString());
        result.append("\r\n");

        if (getCause() != null) {

            result.append(getCause().toString()).append("\r\n");
            StackTraceElement[] stack = getCause().getStackTrace();
            for (StackTraceElement i : stack) {
                result.append(i);
                result.append("\r\n");
            }
            
        }
        return result.toString();
    }
}
