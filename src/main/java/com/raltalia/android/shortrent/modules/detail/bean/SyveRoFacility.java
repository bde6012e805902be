/*
 * Serializable pair of facility lists plus a count: a flat outer list of FacilitiesBean and an
 * inner list of named InnerFacilitiesBean groups. Both lists are stored and returned by reference.
 */
package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SyveRoFacility implements Serializable{
	private ArrayList<FacilitiesBean> outer;
	private ArrayList<InnerFacilitiesBean> inner;
	/**
	 * Plain int defaulting to 0; nothing here ties it to the sizes of the two lists.
	 */
	private int morenum;
	public ArrayList<FacilitiesBean> getOuter() {
		return outer;
	}
	public void setOuter(ArrayList<FacilitiesBean> outer) {
		this.outer = outer;
	}
	public ArrayList<InnerFacilitiesBean> getInner() {
		return inner;
	}
	public void setInner(ArrayList<InnerFacilitiesBean> inner) {
		this.inner = inner;
	}
	public int getMorenum() {
		return morenum;
	}
	public void setMorenum(int morenum) {
		this.morenum = morenum;
	}
	
}
