/*
 * Holds the figures an online payment step works with: the amount to pay, the room charge, the
 * order total, insurance and deposit costs, a description and the applied coupon. Each member is a
 * plain accessor that stores or returns its value with no checks or derived amounts.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * 在线支付信息
 */
public class OnlinePayInfo extends BaseInfo {

	/**
	 * 要支付的金额
	 */
	private double amount;

	/**
	 * 实际房费
	 */
	private double roomCharge;

	/**
	 * 支付说明
	 */
	private String desc;

	/**
	 * 订单总费用(方便做相加计算)
	 */
	private double orderTotalCharge;

	/**
	 * 意外险费用
	 */
	private double insurance;
	/**
	 * 押金费用
	 */
	private double deposit = -1;
	/**
	 *优惠券
	 */
	OrderCouponInfo couponInfo;

	public double getInsurance() {
		return insurance;
	}

	public void setInsurance(double insurance) {
		this.insurance = insurance;
	}

	/**
	 * The deposit field starts at -1 rather than 0, so this returns -1 until setDeposit runs,
	 * which sets an unset deposit apart from a deposit of zero.
	 */
	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public double getOrderTotalCharge() {
		return orderTotalCharge;
	}

	public void setOrderTotalCharge(double orderTotalCharge) {
		this.orderTotalCharge = orderTotalCharge;
	}

	public double getAmount() {
		return amount;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getRoomCharge() {
		return roomCharge;
	}

	public void setRoomCharge(double roomCharge) {
		this.roomCharge = roomCharge;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

    /**
     * The couponInfo field has package access, so classes in this package can read or replace it
     * without this getter and setter.
     */
    public OrderCouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(OrderCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }
}
