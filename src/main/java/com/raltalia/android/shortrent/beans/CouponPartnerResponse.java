/*
 * Serializable response for partner coupons: the usable count, whether any are usable, the partner
 * list address and an array of partner coupon entries.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class CouponPartnerResponse implements Serializable {

	private static final long serialVersionUID = 2221816703081133283L;
	private int totalNum;//总共可用优惠券数量
	private boolean availableCoupons;//是否有可用的优惠券， 如果还有可用的优惠券，则标记为true，页面头展示标签:有可用优惠券。 如果没有可用的优惠券，则标记为false,页面头展示标签:前去领取合作商优惠券
	private String getCouponsUrl;//合作商列表地址
	/**
	 * The array is kept by reference and is null until set.
	 */
	private CouponPartnerInfo[] listOtherCoupon;
	
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public boolean isAvailableCoupons() {
		return availableCoupons;
	}
	public void setAvailableCoupons(boolean availableCoupons) {
		this.availableCoupons = availableCoupons;
	}
	/**
	 * The getter reads getGetCouponsUrl because bean naming prefixes get to a field already named
	 * getCouponsUrl.
	 */
	public String getGetCouponsUrl() {
		return getCouponsUrl;
	}
	public void setGetCouponsUrl(String getCouponsUrl) {
		this.getCouponsUrl = getCouponsUrl;
	}
	public CouponPartnerInfo[] getListOtherCoupon() {
		return listOtherCoupon;
	}
	public void setListOtherCoupon(CouponPartnerInfo[] listOtherCoupon) {
		this.listOtherCoupon = listOtherCoupon;
	}
	
	
}
