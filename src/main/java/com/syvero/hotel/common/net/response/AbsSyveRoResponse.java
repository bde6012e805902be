package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/**
 * The envelope of a client-API reply whose content is of type T: see BaseResponse. A reply type may
 * declare getContent as T or as Object.
 */
public abstract class AbsSyveRoResponse<T> extends BaseResponse {
}
