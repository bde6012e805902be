/*
 * Response carrying a GetPrepayCardForPayContent in the public content field; getContent returns
 * that reference typed to the generic parameter, null until set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetPrepayCardForPayContent;

/**
 * 获取订单赠送储值卡信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetPrepayCard4PayResponse extends AbsSyveRoResponse<GetPrepayCardForPayContent> {
	static final long serialVersionUID = -5400530015124226435L;
	
	public GetPrepayCardForPayContent content;
	
	@Override
	public GetPrepayCardForPayContent getContent() {
		return content;
	}
}
