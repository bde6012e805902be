/*
 * Holds the serializable voice call privilege: a pass flag, an integer state, two URL strings and
 * an array of explanation items, each stored and returned as given.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

public class VoiceCallPrivilegeBean implements Serializable{
	
	private static final long serialVersionUID = 4233908635989964574L;

	private boolean isAllPass;
	
	private int state;
	
	private String explainUrl;
	
	private String landlordRuleUrl;
	
	private VoiceCallExplainItem[] explainList;

	/**
	 * The getter uses the is-prefix form while the setter keeps the field's full name as
	 * setIsAllPass; code that binds to these accessors by name must use exactly these forms.
	 */
	public boolean isAllPass() {
		return isAllPass;
	}

	public void setIsAllPass(boolean isAllPass) {
		this.isAllPass = isAllPass;
	}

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
	
	public String getLandlordRuleUrl() {
		return landlordRuleUrl;
	}

	public void setLandlordRuleUrl(String landlordRuleUrl) {
		this.landlordRuleUrl = landlordRuleUrl;
	}

	public VoiceCallExplainItem[] getExplainList() {
		return explainList;
	}

	public void setExplainList(VoiceCallExplainItem[] explainList) {
		this.explainList = explainList;
	}

}
