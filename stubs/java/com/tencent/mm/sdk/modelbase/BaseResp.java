package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for a response from WeChat in the old-package SDK (outside code).
 */
public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
