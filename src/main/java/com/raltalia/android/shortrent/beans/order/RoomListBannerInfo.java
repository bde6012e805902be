/*
 * Serializable data for a banner: an image URL, an array of HomeFilterInfo search conditions, a
 * city redirect string, and a jump type with a jump URL. The array accessors store and return the
 * same array reference, so changes made through one side show through the other.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.modules.home.newbean.HomeFilterInfo;

import java.io.Serializable;

public class RoomListBannerInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1075168030184026461L;

	private String imageUrl;

	private HomeFilterInfo[] searchConditionList;

	private String cityRedirect;

	/**
	 * Bare int. Nothing here limits its values or ties it to jumpUrl.
	 */
	private int jumpType;
	private String jumpUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public HomeFilterInfo[] getSearchConditionList() {
		return searchConditionList;
	}

	public void setSearchConditionList(HomeFilterInfo[] searchConditionList) {
		this.searchConditionList = searchConditionList;
	}

	public String getCityRedirect() {
		return cityRedirect;
	}

	public void setCityRedirect(String cityRedirect) {
		this.cityRedirect = cityRedirect;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

}
