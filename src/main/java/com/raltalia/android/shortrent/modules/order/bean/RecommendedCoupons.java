/*
 * Serializable result holding a total amount, one Coupon in cutCoupons and a list of Coupons in
 * cashCoupons, each exposed through a getter and setter, with a toString that prints all three.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import com.raltalia.android.shortrent.beans.order.Coupon;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendedCoupons implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private int totalAmount;
    /**
     * Despite the plural name this field holds a single Coupon, while cashCoupons is a list; both
     * stay null until set.
     */
    private Coupon cutCoupons;
    private ArrayList<Coupon> cashCoupons;
    
	public int getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}
	public Coupon getCutCoupons() {
		return cutCoupons;
	}
	public void setCutCoupons(Coupon cutCoupons) {
		this.cutCoupons = cutCoupons;
	}
	public ArrayList<Coupon> getCashCoupons() {
		return cashCoupons;
	}
	public void setCashCoupons(ArrayList<Coupon> cashCoupons) {
		this.cashCoupons = cashCoupons;
	}
	@Override
	public String toString() {
		return "RecommendedCoupons [totalAmount=" + totalAmount
				+ ", cutCoupons=" + cutCoupons + ", cashCoupons="
				+ cashCoupons + "]";
	}
	
}
