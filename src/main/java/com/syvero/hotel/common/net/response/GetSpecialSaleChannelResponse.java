/*
 * Response holding a SalesChannelContent in a package-private field, which the typed getContent
 * returns; the field is null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.sale.model.SalesChannelContent;

/**
 * 获取专属特卖信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetSpecialSaleChannelResponse extends AbsSyveRoResponse<SalesChannelContent> {
	
	static final long serialVersionUID = -3877572966167935441L;
	
	SalesChannelContent content;
	
	@Override
	public SalesChannelContent getContent() {
		return content;
	}
}
