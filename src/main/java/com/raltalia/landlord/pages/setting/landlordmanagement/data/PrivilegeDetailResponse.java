/*
 * Wraps the two privilege details in one serializable response, a voice call privilege bean and a
 * preference privilege response, each set and read directly; a part never set stays null, so
 * callers check each before use.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

public class PrivilegeDetailResponse implements Serializable {
	
	private static final long serialVersionUID = -8804897543454568817L;

	private VoiceCallPrivilegeBean voiceCallPrivilegeObj;
	
	private PreferencePrivilegeResponse preferencePrivilegeObj;

	public VoiceCallPrivilegeBean getVoiceCallPrivilegeObj() {
		return voiceCallPrivilegeObj;
	}

	public void setVoiceCallPrivilegeObj(VoiceCallPrivilegeBean voiceCallPrivilegeObj) {
		this.voiceCallPrivilegeObj = voiceCallPrivilegeObj;
	}

	public PreferencePrivilegeResponse getPreferencePrivilegeObj() {
		return preferencePrivilegeObj;
	}

	public void setPreferencePrivilegeObj(PreferencePrivilegeResponse preferencePrivilegeObj) {
		this.preferencePrivilegeObj = preferencePrivilegeObj;
	}

	

	
	

}
