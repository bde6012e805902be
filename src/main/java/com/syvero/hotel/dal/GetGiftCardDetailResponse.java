/*
 * Response type extending response whose content field holds a GiftCardDetail payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GiftCardDetail;

class GetGiftCardDetailResponse extends response {

    static final long serialVersionUID = 1171446356923924259L;
    public GiftCardDetail content;
}
