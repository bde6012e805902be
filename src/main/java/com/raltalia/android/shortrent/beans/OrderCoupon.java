/*
 * Groups an order's discount data: a type code with its alias, a promotion amount, and two arrays
 * of CouponToo entries. The class is a Serializable bean whose toString prints the contents of
 * both arrays.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.beans.order.CouponToo;

import java.io.Serializable;
import java.util.Arrays;

public class OrderCoupon implements Serializable {
	
	private static final long serialVersionUID = -7270959851599002224L;
	
	/**
	 * type is an int code and typeAlias is its text; nothing in this class keeps the two
	 * consistent.
	 */
	private int type;
	private String typeAlias;
	private double promotionAmount;// 我行优惠现金
	private CouponToo[] accountEntityUsedList; // 账户余额列表
	private CouponToo[] userCouponEntityList; // 优惠券列表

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

	public double getPromotionAmount() {
		return promotionAmount;
	}

	public void setPromotionAmount(double promotionAmount) {
		this.promotionAmount = promotionAmount;
	}

	public CouponToo[] getAccountEntityUsedList() {
		return accountEntityUsedList;
	}

	public void setAccountEntityUsedList(CouponToo[] accountEntityUsedList) {
		this.accountEntityUsedList = accountEntityUsedList;
	}

	public CouponToo[] getUserCouponEntityList() {
		return userCouponEntityList;
	}

	public void setUserCouponEntityList(CouponToo[] userCouponEntityList) {
		this.userCouponEntityList = userCouponEntityList;
	}

	/**
	 * Arrays.toString prints each element's own toString and prints null for a null array. For
	 * example, type 1, alias "a", no promotion, a null account list and an empty coupon list give
	 * OrderCoupon{type=1, typeAlias='a', promotionAmount=0.0, accountEntityUsedList=null,
	 * userCouponEntityList=[]}.
	 */
	@Override
	public String toString() {
		return "OrderCoupon{" +
				"type=" + type +
				", typeAlias='" + typeAlias + '\'' +
				", promotionAmount=" + promotionAmount +
				", accountEntityUsedList=" + Arrays.toString(accountEntityUsedList) +
				", userCouponEntityList=" + Arrays.toString(userCouponEntityList) +
				'}';
	}
}
