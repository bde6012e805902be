/*
 * Serializable record of one booked order. It holds an id; the lodging unit's title, address and
 * main image; check-in and check-out days; the counts nights, bookroomnum and checkinnum; and a
 * state description. Each is reachable through a plain getter and setter.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class OrderBean extends BaseInfo implements Serializable {
	private long id;
	private String lodgeunitTitle;
	private String lodgeunitAddress;
	private String lodgeunitMainImg;
	/**
	 * Check-in and check-out days are kept as strings exactly as set; nothing here parses them or
	 * relates them to nights.
	 */
	private String checkinday;
	private String checkoutday;
	/**
	 * The three int counts and the long id default to 0 until set.
	 */
	private int nights;
	private int bookroomnum;
	private int checkinnum;
	private String stateDesc;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getStateDesc() {
		return stateDesc;
	}
	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}
	public String getLodgeunitAddress() {
		return lodgeunitAddress;
	}
	public void setLodgeunitAddress(String lodgeunitAddress) {
		this.lodgeunitAddress = lodgeunitAddress;
	}
	public String getLodgeunitTitle() {
		return lodgeunitTitle;
	}
	public void setLodgeunitTitle(String lodgeunitTitle) {
		this.lodgeunitTitle = lodgeunitTitle;
	}
	public String getLodgeunitMainImg() {
		return lodgeunitMainImg;
	}
	public void setLodgeunitMainImg(String lodgeunitMainImg) {
		this.lodgeunitMainImg = lodgeunitMainImg;
	}
	public String getCheckinday() {
		return checkinday;
	}
	public void setCheckinday(String checkinday) {
		this.checkinday = checkinday;
	}
	public String getCheckoutday() {
		return checkoutday;
	}
	public void setCheckoutday(String checkoutday) {
		this.checkoutday = checkoutday;
	}
	public int getNights() {
		return nights;
	}
	public void setNights(int nights) {
		this.nights = nights;
	}
	public int getBookroomnum() {
		return bookroomnum;
	}
	public void setBookroomnum(int bookroomnum) {
		this.bookroomnum = bookroomnum;
	}
	public int getCheckinnum() {
		return checkinnum;
	}
	public void setCheckinnum(int checkinnum) {
		this.checkinnum = checkinnum;
	}
	
	
}
