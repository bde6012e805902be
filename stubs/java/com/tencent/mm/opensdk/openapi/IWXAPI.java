/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, outside code): no WeChat app here, so nothing is signed in, shared or paid. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
