/*
 * Notice kinds paired with integer codes 0 to 2, read through GetValue.
 */
package com.syvero.hotel.model;

public enum EnumNoticeType {
	None(0),
	OrderDetail(1),
	Comment(2);
	
	private int value;
	
	EnumNoticeType(int value){
		this.value = value;
	}
	
	public int GetValue(){
		return this.value;
	}
}
