/*
 * Holds a serializable landlord condition: an integer state, an explanation string and an array of
 * condition beans. The state reads 0 when it was never set, and no value is interpreted or checked
 * here.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

public class PreferenceLandlordConditionBean implements Serializable {

	private static final long serialVersionUID = -5528557979272397868L;
	
	private int landlordState;

	private String conditionExplain;
	
	private PreferenceConditionBean[] conditionList;

	public int getLandlordState() {
		return landlordState;
	}

	public void setLandlordState(int landlordState) {
		this.landlordState = landlordState;
	}

	public String getConditionExplain() {
		return conditionExplain;
	}

	public void setConditionExplain(String conditionExplain) {
		this.conditionExplain = conditionExplain;
	}

	public PreferenceConditionBean[] getConditionList() {
		return conditionList;
	}

	public void setConditionList(PreferenceConditionBean[] conditionList) {
		this.conditionList = conditionList;
	}
	
	
	
}
