/*
 * Serializable coupon list response: a count, an availability flag, a link address, the coupon
 * array, a bind flag and a separately stored first coupon. firstModel is not derived from values,
 * so callers set it themselves to keep the two in step.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;
import java.util.Arrays;

public class CouponResponse implements Serializable {

	private static final long serialVersionUID = 2608562557328576292L;
	private int num = 0;
	private boolean availableCoupons;
	private String getCouponsUrl;
	private CouponInfo[] values;
	private boolean isBind = false;// 记录页面绑定的优惠券到哪个优惠券
	private CouponInfo firstModel;// 优惠券列表第一个优惠券model

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public CouponInfo[] getValues() {
		return values;
	}

	public void setValues(CouponInfo[] values) {
		this.values = values;
	}

	public boolean isBind() {
		return isBind;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}

	public CouponInfo getFirstModel() {
		return firstModel;
	}

	public void setFirstModel(CouponInfo firstModel) {
		this.firstModel = firstModel;
	}

	/**
	 * Static, so it reads the serialVersionUID without an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public boolean isAvailableCoupons() {
		return availableCoupons;
	}

	public void setAvailableCoupons(boolean availableCoupons) {
		this.availableCoupons = availableCoupons;
	}

	public String getGetCouponsUrl() {
		return getCouponsUrl;
	}

	public void setGetCouponsUrl(String getCouponsUrl) {
		this.getCouponsUrl = getCouponsUrl;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a null array and each coupon's own toString otherwise.
		return "CouponResponse{" +
				"num=" + num +
				", availableCoupons=" + availableCoupons +
				", getCouponsUrl='" + getCouponsUrl + '\'' +
				", values=" + Arrays.toString(values) +
				", isBind=" + isBind +
				", firstModel=" + firstModel +
				'}';
	}
}
