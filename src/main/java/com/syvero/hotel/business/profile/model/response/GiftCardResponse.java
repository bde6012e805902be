/*
 * Response for the gift card list; getContent returns the public GetGiftCardListContent field with
 * its concrete type and is null until set.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.GetGiftCardListContent;

/**
 * 礼品卡列表
 */

public class GiftCardResponse extends BaseResponse{

    static final long serialVersionUID = -7201298273491214187L;

	public GetGiftCardListContent content;

    @Override
    public GetGiftCardListContent getContent() {
        return content;
    }


}
