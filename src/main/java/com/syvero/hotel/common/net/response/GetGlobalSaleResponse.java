/*
 * Response declared on GlobalSaleContent, but getContent is typed Object, so using the returned
 * field as GlobalSaleContent requires a cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.sale.model.GlobalSaleContent;

/**
 * 获取全局主题
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetGlobalSaleResponse extends AbsSyveRoResponse<GlobalSaleContent> {
	
	static final long serialVersionUID = -6283567132443947697L;
	
	public GlobalSaleContent content;
	
	@Override
	public Object getContent() {
		return content;
	}
}
