/*
 * Wraps a list response as a RoomTypeResponse array under values, which the getter and setter pass
 * through by reference.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class RoomTypeListResponse implements Serializable{
	
	private static final long serialVersionUID = 2608562557328576292L;
	private RoomTypeResponse[] values;

	public RoomTypeResponse[] getValues() {
		return values;
	}

	public void setValues(RoomTypeResponse[] values) {
		this.values = values;
	}
}
