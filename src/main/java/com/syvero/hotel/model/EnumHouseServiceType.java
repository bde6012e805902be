/*
 * Maps house-service kinds to integer codes; valueOf(int) scans every constant by code and falls
 * back to Others for any code it does not find.
 */
package com.syvero.hotel.model;

public enum EnumHouseServiceType {
	None(0),
	PickUp(1),
	TransferTo(2),
	ExtraBed(4),
	Others(3);
	
	private int value;
	
	EnumHouseServiceType(int value){
		this.value = value;
	}
	
	public int GetValue(){
		return this.value;
	}
	
	public static EnumHouseServiceType valueOf(int value){
		for (EnumHouseServiceType type : EnumHouseServiceType.values()) {
			if (type.GetValue() == value)
				return type;
		}
		return Others;
	}
}
