/*
 * Holds the city lists returned together in one response: overseas, recommended and general
 * recommendation entries typed as RecommendItem, the hot and other cities typed as SValidCityItem,
 * and a version string. Each getter hands back the stored list itself, and each setter keeps the
 * caller's list reference, so a change made through either holder is seen by the other. No list is
 * created here, so every getter returns null until its setter runs.
 */
package com.raltalia.android.shortrent.beans.city;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;

import java.util.ArrayList;

public class SValidCity extends BaseInfo{
	private static final long serialVersionUID = -2805714343790122398L;
	
	private ArrayList<RecommendItem> listOverseasCity;
	
	private ArrayList<RecommendItem> listValidRecommendCity;
	//热门城市
	private ArrayList<SValidCityItem> listHotCity;
	//其他城市
	private ArrayList<SValidCityItem> listValidCity;
	
	private ArrayList<RecommendItem> listRecommend;
	
	/**
	 * Kept as an opaque string; this class neither parses nor compares it, so any version check
	 * happens in the caller.
	 */
	private String version;

	public ArrayList<RecommendItem> getListOverseasCity() {
		return listOverseasCity;
	}

	public void setListOverseasCity(ArrayList<RecommendItem> listOverseasCity) {
		this.listOverseasCity = listOverseasCity;
	}

	public ArrayList<RecommendItem> getListValidRecommendCity() {
		return listValidRecommendCity;
	}

	public void setListValidRecommendCity(
			ArrayList<RecommendItem> listValidRecommendCity) {
		this.listValidRecommendCity = listValidRecommendCity;
	}

	public ArrayList<SValidCityItem> getListHotCity() {
		return listHotCity;
	}

	public void setListHotCity(ArrayList<SValidCityItem> listHotCity) {
		this.listHotCity = listHotCity;
	}

	public ArrayList<SValidCityItem> getListValidCity() {
		return listValidCity;
	}

	public void setListValidCity(ArrayList<SValidCityItem> listValidCity) {
		this.listValidCity = listValidCity;
	}

	public ArrayList<RecommendItem> getListRecommend() {
		return listRecommend;
	}

	public void setListRecommend(ArrayList<RecommendItem> listRecommend) {
		this.listRecommend = listRecommend;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
