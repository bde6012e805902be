/*
 * Describes one city with a numeric id, pinyin, display name, image URL, a separate name field and
 * lists of SValidRoomType entries for lodge, bedroom, label, special-type, other-condition,
 * ambience and trip-goal options. Besides plain accessors it defines an ordering, so a list of
 * cities can be sorted by the first letter of their pinyin. Every list starts as null until its
 * setter stores the caller's reference.
 */
package com.raltalia.android.shortrent.beans.city;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Comparable is implemented raw, so compareTo receives Object and has to check the argument's type
 * itself.
 */
public class SValidCityItem extends BaseInfo implements Comparable, Serializable{
	private static final long serialVersionUID = 1016683296013026673L;

	private int cityId;
	
	/**
	 * Its first character is the only sort key that compareTo uses, so it must be non-null and
	 * non-empty on every item that gets sorted.
	 */
	private String cityPinyin;
	
	private String cityName;
	
	private String cityImageUrl;
	private String name;//省
	private ArrayList<SValidRoomType> listLodgeType;
	private ArrayList<SValidRoomType> listBedRoomType;
	private ArrayList<SValidRoomType> listLabelType;
	private ArrayList<SValidRoomType> listSpecialTypeLabel;
	private ArrayList<SValidRoomType> listOtherConditions;
	private ArrayList<SValidRoomType> listSpecialAmbience;
	private ArrayList<SValidRoomType> listTripGoal;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<SValidRoomType> getListSpecialAmbience() {
		return listSpecialAmbience;
	}

	public void setListSpecialAmbience(
			ArrayList<SValidRoomType> listSpecialAmbience) {
		this.listSpecialAmbience = listSpecialAmbience;
	}

	public ArrayList<SValidRoomType> getListTripGoal() {
		return listTripGoal;
	}

	public void setListTripGoal(ArrayList<SValidRoomType> listTripGoal) {
		this.listTripGoal = listTripGoal;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}

	public String getCityImageUrl() {
		return cityImageUrl;
	}

	public void setCityImageUrl(String cityImageUrl) {
		this.cityImageUrl = cityImageUrl;
	}

	public ArrayList<SValidRoomType> getListLodgeType() {
		return listLodgeType;
	}

	public void setListLodgeType(ArrayList<SValidRoomType> listLodgeType) {
		this.listLodgeType = listLodgeType;
	}

	public ArrayList<SValidRoomType> getListBedRoomType() {
		return listBedRoomType;
	}

	public void setListBedRoomType(ArrayList<SValidRoomType> listBedRoomType) {
		this.listBedRoomType = listBedRoomType;
	}

	public ArrayList<SValidRoomType> getListLabelType() {
		return listLabelType;
	}

	public void setListLabelType(ArrayList<SValidRoomType> listLabelType) {
		this.listLabelType = listLabelType;
	}

	public ArrayList<SValidRoomType> getListSpecialTypeLabel() {
		return listSpecialTypeLabel;
	}

	public void setListSpecialTypeLabel(
			ArrayList<SValidRoomType> listSpecialTypeLabel) {
		this.listSpecialTypeLabel = listSpecialTypeLabel;
	}

	public ArrayList<SValidRoomType> getListOtherConditions() {
		return listOtherConditions;
	}

	public void setListOtherConditions(ArrayList<SValidRoomType> listOtherConditions) {
		this.listOtherConditions = listOtherConditions;
	}

	/**
	 * Compares only the first character of each pinyin as a one-letter string. For example,
	 * beijing against shanghai compares b with s and gives 98 - 115 = -17, so Beijing sorts first.
	 * Beijing against baoding gives 0, so cities sharing an initial count as equal, and a stable
	 * sort such as Collections.sort keeps them in their incoming order. A null pinyin throws
	 * NullPointerException and an empty one throws StringIndexOutOfBoundsException.
	 */
	@Override
	public int compareTo(Object another) {
		if (another instanceof SValidCityItem) {			
			String srcLetters = getCityPinyin().substring(0, 1);		
			String tarLetters = ((SValidCityItem)another).getCityPinyin().substring(0, 1);
			return srcLetters.compareTo(tarLetters);
		} else {
			// Any argument that is not a SValidCityItem, null included, gets -1, which places this
			// item before it.
			return -1;
		}
	}
}
