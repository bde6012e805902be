package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Stand-in for the NetEase NIM IM SDK's custom notification (outside code, not served here). The
 * IM server is not rebuilt: the SDK hands the app one of these, carrying the sender's JSON content,
 * in its RECEIVE_CUSTOM_NOTIFICATION broadcast.
 */
public class CustomNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
