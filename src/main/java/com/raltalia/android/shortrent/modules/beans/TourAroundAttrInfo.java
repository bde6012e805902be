package com.raltalia.android.shortrent.modules.beans;

/**
 * An attraction of a tour-around tag: its detail page is opened by id.
 */
public class TourAroundAttrInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String describes;
	private String mainimageurl;
	private int price;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescribes() {
		return describes;
	}

	public String getMainimageurl() {
		return mainimageurl;
	}

	public int getPrice() {
		return price;
	}

	@Override
	public String toString() {
		return "TourAroundAttrInfo{id=" + id + ", name=" + name + "}";
	}
}
