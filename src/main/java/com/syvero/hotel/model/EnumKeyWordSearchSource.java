/*
 * Keyword search source codes 1 to 3, read directly from the public value field.
 */
package com.syvero.hotel.model;

public enum EnumKeyWordSearchSource {
	Domestic(1),
	Overseas(2),
	All(3);
	
	public int value;
	
	private EnumKeyWordSearchSource(int value){
		this.value = value;
	}
}
