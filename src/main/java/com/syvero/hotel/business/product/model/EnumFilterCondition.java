/*
 * Filter categories, each with a numeric code and a Chinese label. Codes run from 0 to 10 in
 * declaration order, so each code equals the constant's ordinal.
 */
package com.syvero.hotel.business.product.model;

public enum EnumFilterCondition {
	None(0,"无"),
	RoomTag(1,"户型"),
	HomeTag(2,"房型"),
	Facility(3,"配套"),
	PeopleCount(4,"人数"),
	Service(5,"服务"),
	Special(6,"特色"),
	Other(7,"其他"),
	Distatnce(8,"距离"),
	Position(9,"位置"),
	Price(10,"价格");
	
	private int value;
	private String name;
	private EnumFilterCondition(int value, String name) {
		this.value=value;
		this.name=name;
	}
	public int getValue() {
		return value;
	}
	public String getName() {
		return name;
	}
}
