/*
 * Serializable container for insurance data: an array of introduction strings, a landlord person
 * bean, a room bean and two reason strings, each with a plain getter and setter.
 */
package com.raltalia.landlord.pages.insurance.bean;

import java.io.Serializable;

public class LInsuranceInfo implements Serializable {

	private String[] insuranceIntroducedArray;
	/**
	 * The field is spelled insurancelandlordInfo but its accessors use insuranceLandlordInfo, so
	 * anything that maps by field name sees the lowercase spelling.
	 */
	private LInsurancePersonBean insurancelandlordInfo;
	private LInsuranceRoomBean insuranceRoomInfo;
	private String myRoomReason;
	private String leaseRoomReason;

	/**
	 * Returns the stored array itself, so a caller's changes to it show in this object.
	 */
	public String[] getInsuranceIntroducedArray() {
		return insuranceIntroducedArray;
	}

	public void setInsuranceIntroducedArray(String[] insuranceIntroducedArray) {
		this.insuranceIntroducedArray = insuranceIntroducedArray;
	}

	public LInsurancePersonBean getInsuranceLandlordInfo() {
		return insurancelandlordInfo;
	}

	public void setInsuranceLandlordInfo(
			LInsurancePersonBean insuranceLandlordInfo) {
		this.insurancelandlordInfo = insuranceLandlordInfo;
	}

	public LInsuranceRoomBean getInsuranceRoomInfo() {
		return insuranceRoomInfo;
	}

	public void setInsuranceRoomInfo(LInsuranceRoomBean insuranceRoomInfo) {
		this.insuranceRoomInfo = insuranceRoomInfo;
	}

	public String getMyRoomReason() {
		return myRoomReason;
	}

	public void setMyRoomReason(String myRoomReason) {
		this.myRoomReason = myRoomReason;
	}

	public String getLeaseRoomReason() {
		return leaseRoomReason;
	}

	public void setLeaseRoomReason(String leaseRoomReason) {
		this.leaseRoomReason = leaseRoomReason;
	}
}
