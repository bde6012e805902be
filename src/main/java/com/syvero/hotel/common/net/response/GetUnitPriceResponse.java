/*
 * Response wrapping a GetUnitPriceContent in the public content field; getContent returns it typed
 * to the generic parameter, null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetUnitPriceContent;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetUnitPriceResponse extends AbsSyveRoResponse<GetUnitPriceContent> {
	static final long serialVersionUID = -2441880009310718236L;
	
	public GetUnitPriceContent content;
	
	@Override
	public GetUnitPriceContent getContent() {
		return content;
	}
}
