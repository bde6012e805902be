/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, outside code): no Weibo app, nothing is signed in or shared. */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
