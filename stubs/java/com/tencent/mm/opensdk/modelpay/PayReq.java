/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, outside code): no WeChat app here, so nothing is signed in, shared or paid. */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The signed order that IWXAPI.sendReq would hand to WeChat; the stand-in IWXAPI sends nothing. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
