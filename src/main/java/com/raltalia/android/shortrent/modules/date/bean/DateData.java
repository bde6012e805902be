package com.raltalia.android.shortrent.modules.date.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room's schedule for the price calendar: its first and last day ("yyyy-MM-dd") and the price
 * of each day.
 */
public class DateData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startDate;
	private String endDate;
	private ArrayList<DateItem> items;

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public ArrayList<DateItem> getItems() {
		return items;
	}
}
