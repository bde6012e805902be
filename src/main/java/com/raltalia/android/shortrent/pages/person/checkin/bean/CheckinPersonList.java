/*
 * Serializable holder for a list of CheckinPerson contacts, an insurance tip text and an insurance
 * detail URL. getContacterList returns the stored list itself, so changes made through it alter
 * this object.
 */
package com.raltalia.android.shortrent.pages.person.checkin.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckinPersonList implements Serializable{
	private ArrayList<CheckinPerson> contacterList;
	private String insuracneTip;
	private String insuranceDetailUrl;
	
	public ArrayList<CheckinPerson> getContacterList() {
		return contacterList;
	}
	public void setContacterList(ArrayList<CheckinPerson> contacterList) {
		this.contacterList = contacterList;
	}
	public String getInsuracneTip() {
		return insuracneTip;
	}
	public void setInsuracneTip(String insuracneTip) {
		this.insuracneTip = insuracneTip;
	}
	public String getInsuranceDetailUrl() {
		return insuranceDetailUrl;
	}
	public void setInsuranceDetailUrl(String insuranceDetailUrl) {
		this.insuranceDetailUrl = insuranceDetailUrl;
	}
	
}
