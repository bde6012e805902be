package com.hyphenate.chat;

/**
 * Stand-in for the HuanXin IM SDK's start options (outside code).
 */
public class EMOptions {

    private String appKey;
    private boolean acceptInvitationAlways;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAcceptInvitationAlways(boolean accept) {
        this.acceptInvitationAlways = accept;
    }
}
