/*
 * Serializable holder for one LProvince array; the getter returns the stored reference, which is
 * null until set.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LProvinceResponse implements Serializable {

	private LProvince[] provinceList;

	public LProvince[] getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(LProvince[] provinceList) {
		this.provinceList = provinceList;
	}
}
