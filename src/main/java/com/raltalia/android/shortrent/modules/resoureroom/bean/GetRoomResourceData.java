/*
 * Serializable wrapper holding one GetRoomResource in its data field, read and written through a
 * plain getter and setter.
 */
package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

public class GetRoomResourceData implements Serializable{
	private static final long serialVersionUID = 1L;
	private GetRoomResource data;

	public GetRoomResource getData() {
		return data;
	}

	public void setData(GetRoomResource data) {
		this.data = data;
	}
	
}
