package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * One facility of a room: its name and its price in fen (0 free, a negative price means the
 * facility is not offered), with the price told in words where the server gives one.
 */
public class FacilitiesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int price;
	private String priceDesc;

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getPriceDesc() {
		return priceDesc;
	}
}
