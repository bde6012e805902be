/*
 * Nearby leisure categories with numeric codes and Chinese labels, plus a lookup from code to
 * constant.
 */
package com.syvero.hotel.business.product.model;

/**
 * 周边玩乐分类
 * 
 */

public enum EnumAroundLiveType {
	PrettyBourgeois(0, "小资"), Food(1, "美食"), Entertainment(2, "娱乐"), PlayAround(
			3, "玩逛");

	int value;
	String label;

	EnumAroundLiveType(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public int getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Maps 0 to 3 to their constants; any other number, for example -1 or 7, falls back to
	 * PrettyBourgeois instead of failing.
	 */
	public static EnumAroundLiveType valueOf(int value) {
		switch (value) {
		case 0:
			return PrettyBourgeois;
		case 1:
			return Food;
		case 2:
			return Entertainment;
		case 3:
			return PlayAround;
		default:
			return PrettyBourgeois;
		}
	}
}
