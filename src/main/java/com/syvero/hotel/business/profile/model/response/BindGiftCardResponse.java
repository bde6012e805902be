/*
 * Response for binding a gift card; getContent returns the public content field typed as
 * BindGiftCardContent, so callers need no cast.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.BindGiftCardContent;

/**
 * 绑定礼品卡
 *
 */
public class BindGiftCardResponse extends BaseResponse {
    static final long serialVersionUID = 3586318209795928728L;
	public BindGiftCardContent content;

    @Override
    public BindGiftCardContent getContent() {
        return content;
    }

}
