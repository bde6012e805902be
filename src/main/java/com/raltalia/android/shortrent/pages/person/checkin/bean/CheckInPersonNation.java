/*
 * Serializable record of an ethnic group holding a first letter, a name, an order number and a
 * pinyin spelling. It also provides a lazily built default, the 汉族 entry with order number "1".
 * getDefaultNation creates that default once and returns the same instance afterwards, so setters
 * called on it change the default for all later callers.
 */
package com.raltalia.android.shortrent.pages.person.checkin.bean;

import java.io.Serializable;

public class CheckInPersonNation implements Serializable{
	private String first;
	private String name;
	private String ordrno;
	private String pinyin;
	
	private static CheckInPersonNation mDefaultNation;
	
	public static CheckInPersonNation getDefaultNation(){
		if(mDefaultNation == null){
			mDefaultNation = new CheckInPersonNation();
			mDefaultNation.setFirst("H");
			mDefaultNation.setName("汉族");
			mDefaultNation.setOrdrno("1");
			mDefaultNation.setPinyin("hanzu");
		}
		return mDefaultNation;
	}
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrdrno() {
		return ordrno;
	}
	public void setOrdrno(String ordrno) {
		this.ordrno = ordrno;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
