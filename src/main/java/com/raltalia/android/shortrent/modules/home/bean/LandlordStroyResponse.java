/*
 * Serializable response pairing an array of LandlordStroyItem with a total count.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class LandlordStroyResponse extends BaseInfo implements Serializable {

	private LandlordStroyItem[] landlordStoryList;
	
	/**
	 * Stored independently of landlordStoryList, so it need not equal that array's length; nothing
	 * here keeps the two in step.
	 */
	private int landlordStoryTotalCount;

	public LandlordStroyItem[] getLandlordStoryList() {
		return landlordStoryList;
	}

	public void setLandlordStoryList(LandlordStroyItem[] landlordStoryList) {
		this.landlordStoryList = landlordStoryList;
	}

	public int getLandlordStoryTotalCount() {
		return landlordStoryTotalCount;
	}

	public void setLandlordStoryTotalCount(int landlordStoryTotalCount) {
		this.landlordStoryTotalCount = landlordStoryTotalCount;
	}
}
