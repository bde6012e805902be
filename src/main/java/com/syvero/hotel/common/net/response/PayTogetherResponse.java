/*
 * Typed reply exposing a PayTogetherContent payload through getContent; the public field stays
 * null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.PayTogetherContent;

public class PayTogetherResponse extends
		AbsSyveRoResponse<PayTogetherContent> {
	static final long serialVersionUID = -3579017646446110713L;
	public PayTogetherContent content;

	@Override
	public PayTogetherContent getContent() {
		return this.content;
	}
}
