/*
 * Reply to submitting an order comment, returning the public SubmitOrderCommentModelContent field
 * from getContent, null until something assigns it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;

public class SubmitOrderCommentResponse extends AbsSyveRoResponse<CommentModel> {
	static final long serialVersionUID = 8718429072141834237L;

	public SubmitOrderCommentModelContent content;

	@Override
	public SubmitOrderCommentModelContent getContent() {
		return this.content;
	}
}
