/*
 * Response whose getContent returns the public TodaySaleContent field typed as Object, so callers
 * must cast it to TodaySaleContent before using it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.sale.model.GlobalSaleContent;
import com.syvero.hotel.business.sale.model.TodaySaleContent;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetTodaySaleResponse extends AbsSyveRoResponse<GlobalSaleContent> {
	
	static final long serialVersionUID = 135941759245559552L;
	
	public TodaySaleContent content;
	
	@Override
	public Object getContent() {
		return content;
	}
}
