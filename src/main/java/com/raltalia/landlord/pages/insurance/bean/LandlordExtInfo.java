/*
 * Serializable wrapper around a single landlord person bean, whose accessors keep the field's
 * lowercase spelling insurancelandlordInfo.
 */
package com.raltalia.landlord.pages.insurance.bean;

import java.io.Serializable;

public class LandlordExtInfo implements Serializable{

	private LInsurancePersonBean insurancelandlordInfo;

	public LInsurancePersonBean getInsurancelandlordInfo() {
		return insurancelandlordInfo;
	}

	public void setInsurancelandlordInfo(
			LInsurancePersonBean insurancelandlordInfo) {
		this.insurancelandlordInfo = insurancelandlordInfo;
	}
	
}
