/*
 * Serializable wrapper around a single LImageItem; the getter returns null until the setter has
 * stored one.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LImageItemResponse implements Serializable {
	/** 图片信息 */
	private LImageItem imageItem;

	public LImageItem getImageItem() {
		return imageItem;
	}

	public void setImageItem(LImageItem imageItem) {
		this.imageItem = imageItem;
	}
}
