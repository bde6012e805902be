/*
 * Serializable record for one landlord story, holding a title, a main image URL, a jump URL, a
 * city name and a view count. All of them are set and read through plain accessors.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class LandlordStroyItem extends BaseInfo implements Serializable {

	private String storyTitle;
	
	private String mainUrl;
	
	private String jumpUrl;
	
	private String cityname;
	
	/**
	 * Defaults to 0 until set.
	 */
	private int viewcount;

	public String getStoryTitle() {
		return storyTitle;
	}

	public void setStoryTitle(String storyTitle) {
		this.storyTitle = storyTitle;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public int getViewcount() {
		return viewcount;
	}

	public void setViewcount(int viewcount) {
		this.viewcount = viewcount;
	}

}
