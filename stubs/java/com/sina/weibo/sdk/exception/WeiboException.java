/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo service can be reached, so every request answers with a WeiboException. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
