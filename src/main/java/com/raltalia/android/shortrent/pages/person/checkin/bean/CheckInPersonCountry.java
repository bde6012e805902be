/*
 * Serializable country record holding a first letter, a Chinese name, an English name and a short
 * code, plus a lazily built default (中国 / CHINA / CN). getDefaultCountry builds the default on its
 * first call and returns that same instance afterwards. A setter called on it therefore changes
 * the default for every later caller.
 */
package com.raltalia.android.shortrent.pages.person.checkin.bean;

import java.io.Serializable;

public class CheckInPersonCountry implements Serializable{
	private String firstchar;
	private String cname;
	private String ename;
	private String simplespile;
	/**
	 * Null until getDefaultCountry first runs, then shared by all callers.
	 */
	private static CheckInPersonCountry mDefaultCountry;
	
	public static CheckInPersonCountry getDefaultCountry(){
		if(mDefaultCountry == null){
			mDefaultCountry = new CheckInPersonCountry();
			mDefaultCountry.setFirstchar("C");
			mDefaultCountry.setCname("中国");
			mDefaultCountry.setEname("CHINA");
			mDefaultCountry.setSimplespile("CN");
		}
		return mDefaultCountry;
	}
	
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getEname() {
		return ename;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public String getFirstchar() {
		return firstchar;
	}

	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}

	public String getSimplespile() {
		return simplespile;
	}

	public void setSimplespile(String simplespile) {
		this.simplespile = simplespile;
	}
}
