/*
 * Carries a description with an int value, an int colour and a redirect link, each read and
 * written directly with no checks.
 */
package com.raltalia.landlord.beans;

public class LandlordMicroStoreInfo {
	
	private int descValue;
	private String desc;
	/**
	 * The colour is stored as an int with no conversion here.
	 */
	private int descColour;
	private String redirectUrl;
	public int getDescValue() {
		return descValue;
	}
	public void setDescValue(int descValue) {
		this.descValue = descValue;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getDescColour() {
		return descColour;
	}
	public void setDescColour(int descColour) {
		this.descColour = descColour;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	

}
