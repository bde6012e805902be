/*
 * Serializable wrapper holding one photo wall model.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class PhotoWallContent implements Serializable {

	static final long serialVersionUID = 5971374032875987154L;
	public PhotoWallModel photoWall;
}
