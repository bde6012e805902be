/*
 * Holds one record's name, short name, description, main image URL, position, link details, images
 * and lodge list, exposed through plain getters and setters with no logic.
 */
package com.raltalia.android.shortrent.modules.beans;

import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;

import java.util.ArrayList;

public class AttrInfo extends BaseInfo {
	private static final long serialVersionUID = 7641900872553081114L;
	private String name;
	private String shortname;
	private String describes;
	private String mainimageurl;
	/**
	 * Longitude and latitude are kept as strings and are independent of coordinate; setting one
	 * does not update the other.
	 */
	private String lng;
	private String lat;
	/**
	 * Setters store the given list and getters return that same list, so changes a caller makes
	 * show up in the bean.
	 */
	private ArrayList<AdsLinkInfo> detail;
	private ArrayList<SImageInfo> imageList;
	private ArrayList<AttrRoomInfo> lodgeList;
	private SCoordinate coordinate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public String getMainimageurl() {
		return mainimageurl;
	}

	public void setMainimageurl(String mainimageurl) {
		this.mainimageurl = mainimageurl;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public ArrayList<AdsLinkInfo> getDetail() {
		return detail;
	}

	public void setDetail(ArrayList<AdsLinkInfo> detail) {
		this.detail = detail;
	}

	public ArrayList<SImageInfo> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<SImageInfo> imageList) {
		this.imageList = imageList;
	}

	public ArrayList<AttrRoomInfo> getLodgeList() {
		return lodgeList;
	}

	public void setLodgeList(ArrayList<AttrRoomInfo> lodgeList) {
		this.lodgeList = lodgeList;
	}

	public SCoordinate getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(SCoordinate coordinate) {
		this.coordinate = coordinate;
	}
}
