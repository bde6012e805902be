package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the Umeng single-sign-on handler (outside code, not served): no platform client
 * signs in here, so a returned activity result carries nothing.
 */
public class UMSsoHandler {

    private final int requestCode;

    public UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
