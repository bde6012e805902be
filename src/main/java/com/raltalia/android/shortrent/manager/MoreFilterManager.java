/*
 * Parses a JSON filter-configuration string into display lists: lease type names from the
 * leasetype array, house type names from fixed keys of the type object, and facility names from
 * each cityfacility entry's value.chinese field. Every method checks for empty input first and
 * skips parsing. A JSONException is printed and swallowed, so malformed JSON gives the same result
 * as empty input.
 */
package com.raltalia.android.shortrent.manager;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFilterManager {
	
	/**
	 * Returns null, not an empty array, when content is empty or unparseable or has no non-empty
	 * leasetype array.
	 */
	public static String[] getRentTypes (String content) {
		String[] rentType = null;
		JSONObject jsonObject = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				jsonObject = new JSONObject(content);
				JSONArray leasetypeArrObj = jsonObject.optJSONArray("leasetype");
				if (leasetypeArrObj != null && leasetypeArrObj.length() > 0) {
					rentType = new String[leasetypeArrObj.length()];
					for (int i = 0; i < leasetypeArrObj.length(); i++) {
						JSONObject leasetypeObject = leasetypeArrObj.optJSONObject(i);
						// An entry without a name contributes an empty string, which keeps the
						// result's indices aligned with the JSON array.
						String name = leasetypeObject.optString("name");
						rentType[i] = name;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rentType;
	}
	
	/**
	 * Keys are checked in a fixed order, so the list follows this code's order, not the JSON's;
	 * missing keys are skipped, and empty input gives an empty list.
	 */
	public static ArrayList<String> getHouseTypes(String content) {
		ArrayList<String> houseTypes = new ArrayList<String>();
		JSONObject jsonObject = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				jsonObject = new JSONObject(content);
				JSONObject houseTypeObj = jsonObject.optJSONObject("type");
				if (houseTypeObj != null) {
					if (houseTypeObj.has("apartment")) {
						JSONObject apartmentObj = houseTypeObj.optJSONObject("apartment");
						houseTypes.add(apartmentObj.optString("name"));
					}
					
					if (houseTypeObj.has("house")) {
						JSONObject houseObj = houseTypeObj.optJSONObject("house");
						houseTypes.add(houseObj.optString("name"));
					}
					
					if (houseTypeObj.has("hotel")) {
						JSONObject hotelObj = houseTypeObj.optJSONObject("hotel");
						houseTypes.add(hotelObj.optString("name"));
					}
					
					if (houseTypeObj.has("mcmansions")) {
						JSONObject mcmansionsObj = houseTypeObj.optJSONObject("mcmansions");
						houseTypes.add(mcmansionsObj.optString("name"));
					}
					
					if (houseTypeObj.has("tavern")) {
						JSONObject tavernObj = houseTypeObj.optJSONObject("tavern");
						houseTypes.add(tavernObj.optString("name"));
					}
					
					if (houseTypeObj.has("seasidecottage")) {
						JSONObject seasideObj = houseTypeObj.optJSONObject("seasidecottage");
						houseTypes.add(seasideObj.optString("name"));
					}
					
					if (houseTypeObj.has("luxuryhouse")) {
						JSONObject luxuryhouseObj = houseTypeObj.optJSONObject("luxuryhouse");
						houseTypes.add(luxuryhouseObj.optString("name"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return houseTypes;
	}
	
	public static ArrayList<String> getCityFacilitys(String content) {
		ArrayList<String> facilityList = new ArrayList<String>();
		JSONObject jsonObject = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				jsonObject = new JSONObject(content);
				JSONArray facilityArrObj = jsonObject.optJSONArray("cityfacility");
				if (facilityArrObj != null && facilityArrObj.length() > 0) {
					for (int j = 0; j < facilityArrObj.length(); j++) {
						// Each element is cast to JSONObject; only entries that have a value key
						// add an item, so the result can be shorter than the array.
						JSONObject facilityObj = (JSONObject) facilityArrObj.get(j);
						if (facilityObj.has("value")) {
							JSONObject facilityNameObj = facilityObj.optJSONObject("value");
							// Takes the chinese field; a value object without it adds an empty
							// string.
							facilityList.add(facilityNameObj.optString("chinese"));
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return facilityList;
	}

}
