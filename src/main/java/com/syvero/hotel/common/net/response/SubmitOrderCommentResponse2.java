/*
 * Comment submission reply that carries no payload: getContent always returns null.
 */
package com.syvero.hotel.common.net.response;

public class SubmitOrderCommentResponse2 extends AbsSyveRoResponse {
	static final long serialVersionUID = 4623342397456429795L;

	public SubmitOrderCommentResponse2() {
	}

	@Override
	public Object getContent() {
		return null;
	}
}
