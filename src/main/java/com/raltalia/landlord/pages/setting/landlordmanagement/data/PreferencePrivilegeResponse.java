/*
 * Carries the serializable response for the preference privilege: an integer state with its text,
 * an explanation URL, one landlord condition bean and an array of room condition beans. Both
 * condition types hold arrays of the same PreferenceConditionBean type, so the landlord and each
 * room are described in one shape. No value is checked or derived, and the state reads 0 when
 * never set.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

public class PreferencePrivilegeResponse implements Serializable {
	
	
	private static final long serialVersionUID = -7171387176016874065L;
	
	private int state;
	
	private String stateDesc;
	
	private String explainUrl;
	
	private PreferenceLandlordConditionBean landlordCondition;
	
	private PreferenceRoomConditionBean[] roomConditionList;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	
	public String getExplainUrl() {
		return explainUrl;
	}

	public void setExplainUrl(String explainUrl) {
		this.explainUrl = explainUrl;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public PreferenceLandlordConditionBean getLandlordCondition() {
		return landlordCondition;
	}

	public void setLandlordCondition(PreferenceLandlordConditionBean landlordCondition) {
		this.landlordCondition = landlordCondition;
	}

	public PreferenceRoomConditionBean[] getRoomConditionList() {
		return roomConditionList;
	}

	public void setRoomConditionList(PreferenceRoomConditionBean[] roomConditionList) {
		this.roomConditionList = roomConditionList;
	}

}
