package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * One facility that is charged for (the detail's costFacilities): its name, its price in fen and
 * the charge told in words, which the detail page shows after the name.
 */
public class FacilitiesBeanDesc implements Serializable {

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
