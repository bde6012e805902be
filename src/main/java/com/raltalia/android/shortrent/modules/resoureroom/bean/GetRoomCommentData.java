/*
 * Serializable wrapper holding one RoomComment in its data field, with accessors and a toString
 * that embeds the payload's own toString.
 */
package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

public class GetRoomCommentData implements Serializable{
	private static final long serialVersionUID = 1L;
	private RoomComment data;
	
	public RoomComment getData() {
		return data;
	}
	public void setData(RoomComment data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "GetRoomCommentData [data=" + data + "]";
	}
}
