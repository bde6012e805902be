/*
 * Serializable coupon bean holding an id plus the amount and the use condition, each stored twice:
 * as a raw long and as a separate value meant for display. The class carries no logic beyond
 * accessors and a toString that lists every field.
 */
package com.raltalia.android.shortrent.api.order;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {

	/**
	 * 优惠券id
	 */
	private long id;
	
	/**
	 * 优惠券面额
	 */
	private long amount;
	
	/**
	 * 优惠券面额,用于显示
	 */
	private double amountShow;
	
	/**
	 * 使用条件
	 */
	private long useCondition;
	
	/**
	 * 使用条件,用于显示
	 */
	private long useConditionShow;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	

	public double getAmountShow() {
		return amountShow;
	}

	public void setAmountShow(double amountShow) {
		this.amountShow = amountShow;
	}

	public long getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(long useCondition) {
		this.useCondition = useCondition;
	}

	

	public long getUseConditionShow() {
		return useConditionShow;
	}

	public void setUseConditionShow(long useConditionShow) {
		this.useConditionShow = useConditionShow;
	}

	@Override
	public String toString() {
		return "Coupon{" +
				"id=" + id +
				", amount=" + amount +
				", amountShow=" + amountShow +
				", useCondition=" + useCondition +
				", useConditionShow=" + useConditionShow +
				'}';
	}
}
