/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo app, nothing is signed in or shared. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    /** No Weibo sign-in here: the authorization is cancelled at once. */
    public void authorize(WbAuthListener listener) {
        listener.cancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
