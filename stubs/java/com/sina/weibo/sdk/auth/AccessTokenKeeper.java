/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo app, nothing is signed in or shared. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Nothing is ever signed in, so no token is kept. */
public class AccessTokenKeeper {
    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken();
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
    }
}
