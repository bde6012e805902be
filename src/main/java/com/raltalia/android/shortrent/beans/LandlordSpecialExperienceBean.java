/*
 * Describes one experience as five strings (name, description, main image, price and URL) in a
 * Serializable bean with a fixed serialVersionUID. Every getter returns the stored value as set.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class LandlordSpecialExperienceBean implements Serializable{
	
	private static final long serialVersionUID = 2117765984281942283L;
	private String experienceName;
	private String experienceDesc;
	private String mainImg;
	/**
	 * The price is a String, so it is kept exactly as set; no number parsing or currency handling
	 * happens here.
	 */
	private String experiencePrice;
	private String url;
	public String getExperienceName() {
		return experienceName;
	}
	public void setExperienceName(String experienceName) {
		this.experienceName = experienceName;
	}
	public String getExperienceDesc() {
		return experienceDesc;
	}
	public void setExperienceDesc(String experienceDesc) {
		this.experienceDesc = experienceDesc;
	}
	public String getMainImg() {
		return mainImg;
	}
	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}
	public String getExperiencePrice() {
		return experiencePrice;
	}
	public void setExperiencePrice(String experiencePrice) {
		this.experiencePrice = experiencePrice;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
