package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * The hot destinations section of the home page: its title, subtitle and places.
 */
public class HotDestination extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String name;
	private String desc;
	private RecommendItem[] listRecommendItem;

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public RecommendItem[] getListRecommendItem() {
		return listRecommendItem;
	}
}
