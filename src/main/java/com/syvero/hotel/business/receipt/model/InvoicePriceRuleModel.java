/*
 * Serializable bean holding an invoice fee rate, a project string and a shipping fee. It has plain
 * getters and setters, and both floats read 0 when never set.
 */
package com.syvero.hotel.business.receipt.model;

import java.io.Serializable;

public class InvoicePriceRuleModel implements Serializable {
	static final long serialVersionUID = 90360058397392514L;
	private float feeRate;
	private String project;
	private float shippingFee;

	public float getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(float feeRate) {
		this.feeRate = feeRate;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public float getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(float shippingFee) {
		this.shippingFee = shippingFee;
	}
}
