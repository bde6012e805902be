/*
 * Lists room grade options as int codes 0 to 3 with Chinese labels.
 */
package com.raltalia.android.shortrent.beans;

public enum RoomHeightType {

	//房间等级类型
	
	RoomHeightTypeDefault(0, "不限"),
	RoomHeightTypeBest(1, "经济型"),
	RoomHeightTypeComfort(2, "舒适型"),
	RoomHeightTypeSo(3, "豪华型");
	
	private int typeValue;
	private String name;
	
	RoomHeightType(int typeValue, String name){
		this.typeValue = typeValue;
		this.name = name;
	}

	public int getTypeValue() {
		return typeValue;
	}

	/**
	 * Returns the label field, not the constant's identifier that Enum.name() gives.
	 */
	public String getName() {
		return name;
	}
	
}
