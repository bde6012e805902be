package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old-package WeChat SDK's pay request (outside code): the signed order that
 * IWXAPI.sendReq would hand to WeChat. The stand-in IWXAPI sends nothing, so nothing is paid.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
