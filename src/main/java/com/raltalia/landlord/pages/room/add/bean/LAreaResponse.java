/*
 * Serializable holder for one LArea array; the getter and setter pass the same array reference
 * through.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LAreaResponse implements Serializable {
	/** 地区列表 */
	private LArea[] areaList;

	public LArea[] getAreaList() {
		return areaList;
	}

	public void setAreaList(LArea[] areaList) {
		this.areaList = areaList;
	}
}
