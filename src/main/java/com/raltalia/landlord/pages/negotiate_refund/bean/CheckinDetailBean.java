/*
 * Serializable record of one check-in entry, as listed in a refund's check-in detail: the date as
 * text, a whole-number room price and a check-in flag.
 */
package com.raltalia.landlord.pages.negotiate_refund.bean;

import java.io.Serializable;

public class CheckinDetailBean implements Serializable{
	private String checkInDate;
	private int roomPrice;
	/**
	 * Defaults to false until set.
	 */
	private boolean checkInState;
	public String getCheckInDate() {
		return checkInDate;
	}
	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}
	public int getRoomPrice() {
		return roomPrice;
	}
	public void setRoomPrice(int roomPrice) {
		this.roomPrice = roomPrice;
	}
	public boolean isCheckInState() {
		return checkInState;
	}
	public void setCheckInState(boolean checkInState) {
		this.checkInState = checkInState;
	}
	

}
