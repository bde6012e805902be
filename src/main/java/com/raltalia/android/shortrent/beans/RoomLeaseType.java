/*
 * Lists lease-type options, each with an int code from 0 to 3, a Chinese label and an English key;
 * code 0 with key none is the unrestricted choice.
 */
package com.raltalia.android.shortrent.beans;

public enum RoomLeaseType {
	RoomLeaseTypeNone(0,"不限","none"),
	RoomLeaseTypeWhole(1,"整租","whole"),
	RoomLeaseTypeRoom(2,"单间出租","room"),
	RoomLeaseTypeBed(3,"床位出租","bed");
	
	private int typeValue ;  //对应的类型值
	private String chineseName; 
	private String englishName;
	
	RoomLeaseType(int typeValue,String chineseName,String englishName){
		this.typeValue = typeValue;
		this.chineseName = chineseName;
		this.englishName = englishName;
	}

	public String getChineseName() {
		return this.chineseName;
	}
	
	public String getEnglishName() {
		return this.englishName;
	}
	
	public int getTypeValue() {
		return typeValue;
	}
}
