package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * One slice of the score pie: its title, its value (the slices' share of the sum) and its colour
 * as "#RRGGBB".
 */
public class PieChartDataBean implements Serializable {
	private String title;
	private float value;
	private String color;

	public String getTitle() {
		return title;
	}

	public float getValue() {
		return value;
	}

	public String getColor() {
		return color;
	}
}
