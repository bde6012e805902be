package com.raltalia.android.shortrent.modules.date.bean;

import java.io.Serializable;

/**
 * One day of a room's schedule ("yyyy-MM-dd") and its price.
 */
public class DateItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private long price;

	public String getDate() {
		return date;
	}

	public long getPrice() {
		return price;
	}
}
