/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo service can be reached, so every request answers with a WeiboException. */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
