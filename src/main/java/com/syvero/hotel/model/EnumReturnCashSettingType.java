/*
 * Return-cash setting kinds with integer codes 0 to 2, read through GetValue.
 */
package com.syvero.hotel.model;

public enum EnumReturnCashSettingType {
	None(0),
	Reduction(1),
	Return(2);
	
	private int value;
	
	EnumReturnCashSettingType(int value){
		this.value = value;
	}
	
	public int GetValue(){
		return this.value;
	}
}
