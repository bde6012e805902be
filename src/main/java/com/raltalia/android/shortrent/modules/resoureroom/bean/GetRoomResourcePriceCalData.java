/*
 * Serializable wrapper holding one RoomResourcePriceCal in its data field, read and written
 * through a plain getter and setter.
 */
package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

public class GetRoomResourcePriceCalData implements Serializable{
	private static final long serialVersionUID = 1L;
	private RoomResourcePriceCal data;
	public RoomResourcePriceCal getData() {
		return data;
	}
	public void setData(RoomResourcePriceCal data) {
		this.data = data;
	}
	
}
