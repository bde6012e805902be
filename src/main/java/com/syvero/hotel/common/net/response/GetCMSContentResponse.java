/*
 * Raw-typed response that narrows getContent's return type to PromotionDetailContent and returns
 * the public content field.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.PromotionDetailContent;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetCMSContentResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -8456498219818224940L;
	
	public PromotionDetailContent content;
	
	@Override
	public PromotionDetailContent getContent() {
		return content;
	}
}
