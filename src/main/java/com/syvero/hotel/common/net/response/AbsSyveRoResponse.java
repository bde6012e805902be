package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/**
 * The envelope of a client-API reply whose content is of type T: see BaseResponse.
 */
public abstract class AbsSyveRoResponse<T> extends BaseResponse {
    @Override
    public abstract T getContent();
}
