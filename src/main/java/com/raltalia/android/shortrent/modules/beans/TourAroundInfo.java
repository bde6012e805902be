package com.raltalia.android.shortrent.modules.beans;

import java.util.ArrayList;

/**
 * A tag of the tour-around page (one entry of "tagList") with its attractions.
 */
public class TourAroundInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String name;
	private ArrayList<TourAroundAttrInfo> specialList;

	public String getName() {
		return name;
	}

	public ArrayList<TourAroundAttrInfo> getSpecialList() {
		return specialList;
	}
}
