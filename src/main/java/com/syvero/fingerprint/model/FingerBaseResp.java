/*
 * Response model with a success flag, error code and message, but no content, since getContent
 * returns null.
 */
package com.syvero.fingerprint.model;

import com.syvero.base.net.BaseResponse;

public class FingerBaseResp extends BaseResponse {

    public boolean IsSuccess;
    public int ErrorCode;
    public String ErrorMsg;

    @Override
    public Object getContent() {
        return null;
    }
}
