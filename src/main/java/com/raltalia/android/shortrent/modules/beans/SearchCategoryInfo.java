package com.raltalia.android.shortrent.modules.beans;

/**
 * A landmark category of a city (station, airport, ...), one button of the traffic tab.
 */
public class SearchCategoryInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private int categoryType;
	private String categoryName;

	public int getCategoryType() {
		return categoryType;
	}

	public String getCategoryName() {
		return categoryName;
	}
}
