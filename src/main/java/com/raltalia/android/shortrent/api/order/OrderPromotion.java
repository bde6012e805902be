/*
 * Carries one promotion applied to an order: its kind as an int code, display texts, the signed
 * amount and the coupons used.
 */
package com.raltalia.android.shortrent.api.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

public class OrderPromotion extends BaseInfo {
	private static final long serialVersionUID = -2191787650622656508L;

	/**
	 * Codes 0, 1 and 2 equal the typeValue of OrderPromotionType None, Cash and Cut; the raw int
	 * is kept.
	 */
	private int type;		//优惠类型: 0 表示不优惠 1 表示立减 2 表示抵用券
	private String typeAlias;		//优惠类型的中文表示
	private String promotionAmountShow;	 //显示的优惠金额
	/**
	 * Negative for a discount, unlike couponPrice in OrderPriceDetail, which is positive.
	 */
	private long promotionAmount; //负数代表优惠的总金额 
	private Coupon[]	promotionUsedList;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public String getTypeAlias() {
		return typeAlias;
	}
	
	public void setTypeAlias(String typeAlias) {
		this.typeAlias = typeAlias;
	}
	
	public String getPromotionAmountShow() {
		return promotionAmountShow;
	}
	
	public void setPromotionAmountShow(String promotionAmountShow) {
		this.promotionAmountShow = promotionAmountShow;
	}
	
	public long getPromotionAmount() {
		return promotionAmount;
	}

	public void setPromotionAmount(long promotionAmount) {
		this.promotionAmount = promotionAmount;
	}

	public Coupon[] getPromotionUsedList() {
		return promotionUsedList;
	}

	public void setPromotionUsedList(Coupon[] promotionUsedList) {
		this.promotionUsedList = promotionUsedList;
	}
	
	
}
