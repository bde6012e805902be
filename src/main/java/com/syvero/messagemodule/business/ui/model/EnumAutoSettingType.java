/*
 * Ties each auto-reply mode to the integer code that getValue returns, from 1 to 4.
 */
package com.syvero.messagemodule.business.ui.model;

/**
 * 自动回复类型，1：始终开启，2：自定义，3：营业时自动回复，4：不开启
 */
public enum EnumAutoSettingType {
	FullTime(1),
	CustomTime(2),
	StoreTime(3),
	Close(4);

	private int value;

	EnumAutoSettingType(int value){
		this.value = value;
	}

	public int getValue(){
		return this.value;
	}
}
