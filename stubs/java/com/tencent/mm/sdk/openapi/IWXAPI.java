package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old-package WeChat SDK's API (outside code). WeChat is not installed here: a
 * request is not sent (sendReq answers false) and no response ever comes back, so nothing is
 * signed in, shared or paid.
 */
public class IWXAPI {

    private String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        return false;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
    }

    public void detach() {
    }
}
