/*
 * Response wrapping a CarServicePriceData in the public content field; getContent returns that
 * field typed to the generic parameter, null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.CarServicePriceData;

/**
 * 获取接机服务价格
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetCarServicePriceResponse extends AbsSyveRoResponse<CarServicePriceData> {
	
	static final long serialVersionUID = -6660252276074522535L;
	
	public CarServicePriceData content;
	
	@Override
	public CarServicePriceData getContent() {
		return content;
	}
}
