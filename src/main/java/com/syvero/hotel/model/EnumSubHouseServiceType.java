/*
 * Sub-kinds of house services, each with a display label and a code; the codes are distinct powers
 * of two, and valueOf(int) maps a code back.
 */
package com.syvero.hotel.model;

public enum EnumSubHouseServiceType {
	None(0, ""),
	PickUpAir(1, "接机"),
	PickUpTrain(2, "接火车站"),
	PickUpBus(4, "接长途站"),
	TransferToAir(16, "送机"),
	TransferToTrain(32, "送站"),
	TransferToBus(64, "送长途站"),
	ExtraBed(256, "加床");
	
	private String name;
	private int value;
	
	EnumSubHouseServiceType(int value, String name){
		setName(name);
		setValue(value);
	}

	public String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	private void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Matches only an exact code, so a combined value such as 3 (1|2) or an unknown code returns
	 * null, unlike EnumHouseServiceType.valueOf, which falls back to Others.
	 */
	public static EnumSubHouseServiceType valueOf(int value){
		for (EnumSubHouseServiceType type : EnumSubHouseServiceType.values()) {
			if (type.getValue() == value)
				return type;
		}
		return null;
	}
}
