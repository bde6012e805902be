/*
 * Names the promotion codes 0, 1 and 2 stored in OrderPromotion.type; getTypeValue returns each
 * code.
 */
package com.raltalia.android.shortrent.api.order;

public enum OrderPromotionType {
	/** 0 表示没有优惠*/
	None(0),
	/** 1 表示立减*/
	Cash(1),
	/** 2 表示抵用券*/
	Cut(2);
	
	private int typeValue;
	
	OrderPromotionType(int typeValue) {
		this.typeValue = typeValue;
	}

	public int getTypeValue() {
		return typeValue;
	}
}
