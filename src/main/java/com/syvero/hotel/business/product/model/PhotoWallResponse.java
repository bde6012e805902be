/*
 * Response type for the photo wall request, holding its payload in the public content field.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class PhotoWallResponse extends AbsSyveRoResponse<PhotoWallContent> implements Serializable {

	static final long serialVersionUID = 1018386916957767731L;
	public PhotoWallContent content;

	/**
	 * Returns the response object itself, not the content field; the payload is read from content.
	 */
	@Override
	public PhotoWallResponse getContent() {
		return this;
	}

}
