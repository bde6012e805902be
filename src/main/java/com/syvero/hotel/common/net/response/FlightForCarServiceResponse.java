/*
 * Response wrapping a FlightForCarServiceData in the public content field; getContent returns it
 * typed to the generic parameter, null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.FlightForCarServiceData;

/**
 * 接机服务验证航班信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class FlightForCarServiceResponse extends AbsSyveRoResponse<FlightForCarServiceData> {
	
	static final long serialVersionUID = -5014556822981518097L;
	
	public FlightForCarServiceData content;
	
	@Override
	public FlightForCarServiceData getContent() {
		return content;
	}
}
