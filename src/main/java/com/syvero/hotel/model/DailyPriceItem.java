/*
 * Serializable pair of key and value strings for one daily price entry.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class DailyPriceItem implements Serializable {

	static final long serialVersionUID = 136350616557935313L;

	
	public DailyPriceItem() {
		super();
	}

	/**
	 * Stores both strings as given; nulls are not rejected.
	 */
	public DailyPriceItem(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	public String key;
	public String value;
	
}
