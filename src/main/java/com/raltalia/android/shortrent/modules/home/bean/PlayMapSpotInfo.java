/*
 * Holds one spot on a play map: its number, title, address, longitude and latitude, a contact
 * string, and an array of PlayMapSpotRoomInfo rooms. The coordinates are plain doubles that stay
 * 0.0 until set, which cannot be told apart from a real zero value; the object fields stay null.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class PlayMapSpotInfo extends BaseInfo implements Serializable{
	
	private static final long serialVersionUID = 9026555310568282919L;
	private int spotNumber;
	private String playTitle;
	private String playAddress;
	private double longitude;
	private double latitude;
	private String contactWay;
	/**
	 * getSpotRooms returns this array itself, so changes to its elements show through every holder
	 * of the spot.
	 */
	private PlayMapSpotRoomInfo[] spotRooms;

	public int getSpotNumber() {
		return spotNumber;
	}
	public void setSpotNumber(int spotNumber) {
		this.spotNumber = spotNumber;
	}
	public String getPlayTitle() {
		return playTitle;
	}
	public void setPlayTitle(String playTitle) {
		this.playTitle = playTitle;
	}
	public String getPlayAddress() {
		return playAddress;
	}
	public void setPlayAddress(String playAddress) {
		this.playAddress = playAddress;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getContactWay() {
		return contactWay;
	}
	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}
	public PlayMapSpotRoomInfo[] getSpotRooms() {
		return spotRooms;
	}
	public void setSpotRooms(PlayMapSpotRoomInfo[] spotRooms) {
		this.spotRooms = spotRooms;
	}

}
