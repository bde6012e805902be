package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for a request to WeChat in the old-package SDK (outside code).
 */
public abstract class BaseReq {

    public String transaction;
}
