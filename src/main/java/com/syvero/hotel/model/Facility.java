/*
 * Holds four lists of facility entries and turns any one list into rows of maps keyed by txt and
 * img.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Facility implements Serializable {

	static final long serialVersionUID = -8377533217864517336L;
	
	public List<InfoItem> allUnitService;
	public List<InfoItem> allUnitAmenity;
	public List<InfoItem> allUnitFacility;
	public List<InfoItem> allUnitOthers;
	
	/**
	 * Each InfoItem becomes a map with its label k under txt and, under img, house_info_ico_right
	 * when v is true or house_info_ico_wrong otherwise; row order follows the input, and a null
	 * list throws.
	 */
	public static ArrayList<HashMap<String, Object>> getMapList(List<InfoItem> ls){
		ArrayList<HashMap<String, Object>> mapList=new ArrayList<HashMap<String, Object>>();
		for (InfoItem j : ls) {
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("txt", j.k);
			if (j.v) {
				map.put("img", R.drawable.house_info_ico_right);
			}else {
				map.put("img", R.drawable.house_info_ico_wrong);
			}
			mapList.add(map);
		}
		return mapList;
	}
	
}
