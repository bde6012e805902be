/*
 * Holds a coupon tip, a secondary coupon line and a shown-already flag as a Serializable bean with
 * plain accessors.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class CouponBean implements Serializable {

	/**
	 * A fixed serial version keeps the stream identifier from changing when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = -1927837179362975735L;
	
	private String couponTipStr;
    private String subCouponStr;
    private boolean isAlreadyShow;
    
	public String getCouponTipStr() {
		return couponTipStr;
	}
	public void setCouponTipStr(String couponTipStr) {
		this.couponTipStr = couponTipStr;
	}
	public String getSubCouponStr() {
		return subCouponStr;
	}
	public void setSubCouponStr(String subCouponStr) {
		this.subCouponStr = subCouponStr;
	}
	public boolean isAlreadyShow() {
		return isAlreadyShow;
	}
	public void setIsAlreadyShow(boolean isAlreadyShow) {
		this.isAlreadyShow = isAlreadyShow;
	}
}
