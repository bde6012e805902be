package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * A landlord privilege: its title, its type (which page it opens), its state text and that
 * text's colour (1 black, 2 red, 3 green), and the progress towards it.
 */
public class PrivilegeItemBean implements Serializable {
	private String title;
	private int type;
	private String state;
	private int stateColorType;
	private float value;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStateColorType() {
		return stateColorType;
	}

	public void setStateColorType(int stateColorType) {
		this.stateColorType = stateColorType;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
