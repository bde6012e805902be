/*
 * Serializable holder for one insurance record: its number, a state description and an effective
 * time, all kept as plain strings with no parsing or checks.
 */
package com.raltalia.landlord.pages.insurance.bean;

import java.io.Serializable;

public class InsuranceInfoBean implements Serializable {

	private String insuranceNo;
	private String stateDesc;
	/**
	 * Kept as text, so no date format is enforced.
	 */
	private String effectiveTime;

	public String getInsuranceNo() {
		return insuranceNo;
	}

	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

}
