/*
 * Guest counts for an overseas stay, with a list of child ages and a maximum child age that
 * defaults to 18.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OverseasCheckInPeopleInfo  implements Serializable {
	
	static final long serialVersionUID = 4310381196743742721L;
	public int adultCount;
	public int childCount;
	public int maxChildAge = 18;
	public boolean isLimited;
	public List<Integer> childAges = new ArrayList<Integer>(4);

	/**
	 * Starts with one adult and no children; the child age list stays empty.
	 */
	public static OverseasCheckInPeopleInfo defaultOverseasCheckInPeopleInfo() {
		OverseasCheckInPeopleInfo info = new OverseasCheckInPeopleInfo();
		info.adultCount = 1;
		info.childCount = 0;
		return info;
	}

	/**
	 * Comma-joins the ages and trims the trailing comma only when something was appended: [5, 12]
	 * gives "5,12", and an empty list gives an empty string.
	 */
	public String childAges() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < childAges.size(); i++) {
			sb.append(childAges.get(i)).append(',');
		}
		if (sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Sums the two counters only; the size of childAges is not consulted.
	 */
	public int peopleCount() {
		return adultCount + childCount;
	}
}
