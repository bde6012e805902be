/*
 * Carries one serializable response that pairs a description string and a URL with an array of
 * room beans, exposed through plain accessors that store and return the values as given, so the
 * array may be null or empty.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

public class NeedUpgradeyRoomListResponse implements Serializable {
	
	private static final long serialVersionUID = -7412358307638715066L;

	private String upgradeyDesc;
	
	private String upgradeyUrl;
	
	private NeedUpgradeyRoomBean[] upgradeyRoomList;

	public String getUpgradeyDesc() {
		return upgradeyDesc;
	}

	public void setUpgradeyDesc(String upgradeyDesc) {
		this.upgradeyDesc = upgradeyDesc;
	}

	public String getUpgradeyUrl() {
		return upgradeyUrl;
	}

	public void setUpgradeyUrl(String upgradeyUrl) {
		this.upgradeyUrl = upgradeyUrl;
	}

	public NeedUpgradeyRoomBean[] getUpgradeyRoomList() {
		return upgradeyRoomList;
	}

	public void setUpgradeyRoomList(NeedUpgradeyRoomBean[] upgradeyRoomList) {
		this.upgradeyRoomList = upgradeyRoomList;
	}
	
	


}
