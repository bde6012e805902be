/*
 * Response type extending response that carries one PromotionDetailContent, exposed both as a
 * public field and through getContent.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.dal.response;

public class GetCMSContentResponse extends response {
	static final long serialVersionUID = 7371568118923925546L;
	public PromotionDetailContent content;

	public PromotionDetailContent getContent() {
		return content;
	}
}
