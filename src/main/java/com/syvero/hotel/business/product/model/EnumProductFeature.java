/*
 * Product exclusivity types with codes 0, 1, 2, 4 and 8. Every non-zero code is a distinct single
 * bit, so codes OR'ed into one int can be told apart with &; for example, 2|4 = 6.
 */
package com.syvero.hotel.business.product.model;

/**
 * 产品专享类型
 * 
 */
public enum EnumProductFeature {
	None(0, "普通产品"), PromotionOnly(1, "活动产品"), MemberOnly(2, "会员专享"), AppOnly(
			4, "手机app专享"), KeyAccountOnly(8, "KA专享");

	private int value;
	private String name;

	private EnumProductFeature(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
