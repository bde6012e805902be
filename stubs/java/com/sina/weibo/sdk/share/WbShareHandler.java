/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo app, nothing is signed in or shared. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Shares nothing: a result handed back reports the share as cancelled. */
public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        callback.onWbShareCancel();
    }
}
