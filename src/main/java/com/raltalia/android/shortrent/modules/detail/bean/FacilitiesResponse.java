/*
 * Holds two FacilitiesBean lists, free and noFree, behind plain accessors; setters store the given
 * list reference unchanged, and both getters return null until set.
 */
package com.raltalia.android.shortrent.modules.detail.bean;

import java.util.ArrayList;

public class FacilitiesResponse {
	private ArrayList<FacilitiesBean> free;
	private ArrayList<FacilitiesBean> noFree;
	public ArrayList<FacilitiesBean> getFree() {
		return free;
	}
	public void setFree(ArrayList<FacilitiesBean> free) {
		this.free = free;
	}
	public ArrayList<FacilitiesBean> getNoFree() {
		return noFree;
	}
	public void setNoFree(ArrayList<FacilitiesBean> noFree) {
		this.noFree = noFree;
	}
}
