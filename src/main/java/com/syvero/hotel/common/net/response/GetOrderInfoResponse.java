/*
 * Response holding an orderInfo in the public content field, returned by the typed getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.orderInfo;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetOrderInfoResponse extends AbsSyveRoResponse<orderInfo> {
	
	static final long serialVersionUID = 1031091823116934750L;
	
	public orderInfo content;
	
	@Override
	public orderInfo getContent() {
		return content;
	}
}
