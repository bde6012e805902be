package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * One requirement of the preferred privilege, for the landlord or a room: its title, the state
 * text and whether it is met (2 = not met).
 */
public class PreferenceConditionBean implements Serializable {
	private String title;
	private int state;
	private String stateDesc;

	public String getTitle() {
		return title;
	}

	public int getState() {
		return state;
	}

	public String getStateDesc() {
		return stateDesc;
	}
}
