package com.raltalia.android.shortrent.modules.home.bean;

import java.io.Serializable;

/**
 * A label drawn on a room row (new, business, quick order, cleaning, smart lock ...); type picks
 * its colour.
 */
public class RoomListItemLabelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String labelName;
	private int type;

	public RoomListItemLabelBean(String labelName, int type) {
		this.labelName = labelName;
		this.type = type;
	}

	public String getLabelName() {
		return labelName;
	}

	public int getType() {
		return type;
	}
}
