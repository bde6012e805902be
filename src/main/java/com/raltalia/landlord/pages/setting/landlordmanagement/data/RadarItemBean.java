package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * One axis of the landlord's rating chart: its title, its type (which detail page it opens) and
 * its value out of 100.
 */
public class RadarItemBean implements Serializable {
	private String title;
	private int type;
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

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
