/*
 * Unit rating levels with integer codes 0 to 3, read through GetValue.
 */
package com.syvero.hotel.model;

public enum EnumUnitRating {
	NONE(0),
	LUXURY(1),
	HIGH_QUALITY(2),
	NORMAL(3);
	
	private int value;
	
	EnumUnitRating(int value){
		this.value = value;
	}
	
	public int GetValue(){
		return this.value;
	}	
}
