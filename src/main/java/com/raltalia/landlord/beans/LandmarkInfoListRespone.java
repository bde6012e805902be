/*
 * Wraps a landmark array for transfer. It starts null, so readers must handle a missing list.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * 获取地标列表数据传输类
 */
public class LandmarkInfoListRespone implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization of this class compatible for as long as
	 * the value is unchanged.
	 */
	private static final long serialVersionUID = -5640949365249906230L;

	private LandmarkInfo[] landmarkList = null;

	public LandmarkInfo[] getLandmarkList() {
		return landmarkList;
	}

	public void setLandmarkList(LandmarkInfo[] landmarkList) {
		this.landmarkList = landmarkList;
	}
	
}
