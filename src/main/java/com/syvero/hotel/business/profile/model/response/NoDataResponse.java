package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;

/**
 * The reply of a call that only succeeds or fails (errorCode, errorMessage, no content).
 */
public class NoDataResponse extends BaseResponse {

    @Override
    public Object getContent() {
        return null;
    }
}
