/*
 * Adapts a CouponPartnerInfo into the fields the coupon list card reads. Every getter delegates to
 * the wrapped info, so calling any of them while it is null throws a NullPointerException.
 * setCouponPartnerInfo swaps the data in place, so a card keeps the same item object when its
 * coupon is refreshed.
 */
package com.raltalia.android.shortrent.pages.couponpartner.view;

import android.annotation.SuppressLint;

import com.raltalia.android.shortrent.beans.CouponPartnerInfo;

@SuppressLint("SimpleDateFormat")
public class CouponPartnerListItem {
	
	
	private CouponPartnerInfo couponInfo;
	
	public CouponPartnerListItem(CouponPartnerInfo info) {
		this.couponInfo = info;
	}
	
	
	public void setCouponPartnerInfo(CouponPartnerInfo info) {
		this.couponInfo = info;
	}
	
	
	public long getCouponId() {
		return couponInfo.getId();
	}
	
	/**
	 * 券的类型（1或2）
	 */
	public int getType() {
		return couponInfo.getType();
	}
	
	/**
	 * 券是否可用的状态字段，true可用，false不可用
	 */
	public boolean getState() {
		return couponInfo.isState();
	}
	
	/**
	 * 券是否可用的状态描述
	 */
	public String getStateDesc() {
		return couponInfo.getStateDesc();
	}
	
	/**
	 * 券的公司Logo（公司名称）
	 */
	public String getLogo() {
		// Returns the company name, not an image; the card shows it as text in its logo slot.
		return couponInfo.getCompanyName();
	}
	
	/**
	 * 券的时间描述
	 */
	public String getDateDesc() {
		return couponInfo.getDateDesc();
	}
	
	/**
	 * 券的下方描述
	 */
	public String getCouponBottomDesc() {
		return couponInfo.getCouponBottomDesc();
	}
	
	/**
	 * 券的号码
	 */
	public String getCouponCode() {
		return couponInfo.getCouponCode();
	}
	
	/**
	 * 券的标题
	 */
	public String getTitle() {
		return couponInfo.getTitle();
	}
}
