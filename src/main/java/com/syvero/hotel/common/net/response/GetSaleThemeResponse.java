/*
 * Response declared on SalesThemeContent; getContent returns the public content field typed as
 * Object, so callers must cast it to use it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.sale.model.SalesThemeContent;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetSaleThemeResponse extends AbsSyveRoResponse<SalesThemeContent> {
	
	static final long serialVersionUID = 8312428656814103685L;
	
	public SalesThemeContent content;
	
	@Override
	public Object getContent() {
		return content;
	}
}
