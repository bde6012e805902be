/*
 * Response exposing a LikeResult through the public content field, which the typed getContent
 * returns unchanged and which is null until set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.LikeResult;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class DeleteLikeResponse extends AbsSyveRoResponse<LikeResult> {
	static final long serialVersionUID = 3509232035018783362L;
	
	public LikeResult content;
	
	@Override
	public LikeResult getContent() {
		return content;
	}
	
	
}
