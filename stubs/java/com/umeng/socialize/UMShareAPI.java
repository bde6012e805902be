package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's entry (outside code, not served).
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No share platform's app is installed here: nothing can be shared. */
    public boolean isInstall(android.app.Activity activity, com.umeng.socialize.bean.SHARE_MEDIA media) {
        return false;
    }
}
