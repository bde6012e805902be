/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo service can be reached, so every request answers with a WeiboException. */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
