/*
 * Response carrying a GetGiftCardListContent in the public content field; getContent returns it
 * typed to the generic parameter.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetGiftCardListContent;

/**
 * 获取订单赠送礼品卡信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetGiftCard4PayResponse extends AbsSyveRoResponse<GetGiftCardListContent> {
	static final long serialVersionUID = 3408054477287639605L;
	
	public GetGiftCardListContent content;
	
	@Override
	public GetGiftCardListContent getContent() {
		return content;
	}
}
