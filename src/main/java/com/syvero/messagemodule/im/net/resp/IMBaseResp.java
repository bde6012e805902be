package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;

/** The envelope of the merchant IM API's replies; each reply gives its own content. */
public abstract class IMBaseResp extends BaseResponse {
    static final long serialVersionUID = 1L;
}
