/*
 * Response for a single gift card's details; getContent returns the public GiftCardDetail field
 * with its concrete type and is null until set.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.GiftCardDetail;

/**
 * 礼品卡详情
 *
 */

public class GiftCardDetailResponse extends BaseResponse {

    static final long serialVersionUID = -2443457320386958274L;

    public GiftCardDetail content;

    @Override
    public GiftCardDetail getContent() {
        return content;
    }

}
