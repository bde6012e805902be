/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo app, nothing is signed in or shared. */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
