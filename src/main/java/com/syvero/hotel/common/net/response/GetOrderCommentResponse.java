/*
 * Raw-typed response whose payload is a list of CommentModel; getContent narrows its return type
 * to that list.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CommentModel;

import java.util.List;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetOrderCommentResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -6749276895372337325L;
	
	public List<CommentModel> content;
	
	@Override
	public List<CommentModel> getContent() {
		return content;
	}
}
