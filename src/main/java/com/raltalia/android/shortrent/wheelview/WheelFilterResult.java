/*
 * Turns a selection path in a WheelFilterDataSource into concrete query values. Each filter type
 * has its own private converter, chosen by the source's type code. A converter either maps the
 * first path index through a fixed table or looks the value up through DBManager. Only the fields
 * that belong to the chosen type are set. The others keep their defaults of null or 0.
 */
package com.raltalia.android.shortrent.wheelview;

import com.raltalia.android.shortrent.manager.DBManager;
import com.raltalia.android.shortrent.manager.MoreFilterManager;

import java.util.ArrayList;

public class WheelFilterResult{

	public String latlng;
	public int districtId;
	public int minPrice;
	public int maxPrice;
	public String distanceRange;
	public String sort;
	public String liveDate;
	public String leaveDate;
	public String resultName;

	/**
	 * Returns null when the type code matches none of the seven constants. selectionPath must hold
	 * at least one index, and more for some location branches.
	 */
	public static WheelFilterResult createFilterResultBy(WheelFilterDataSource ds, Integer[] selectionPath) {
		WheelFilterResult result = null;
		if(ds.getDataType() == WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_PRICE){
			result = priceFilterResult(ds, selectionPath);
		}else if(ds.getDataType() == WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_LOCATION){
			result = locationFilterResult(ds, selectionPath);
		}else if(ds.getDataType() == WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_SORT){
			result = sortFilterResult(ds, selectionPath);
		}else if (ds.getDataType() == WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_DISTANCE){
			result = distanceFilterResult(ds, selectionPath);
		}else if (ds.getDataType() == WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_RENT){
			result = rentTypeFilterResult(ds, selectionPath);
		}else if (ds.getDataType() == WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_ROOM){
			result = roomTypeFilterResult(ds, selectionPath);
		}else if(ds.getDataType() == WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_AREA){
			result = areaTypeFilterResult(ds, selectionPath);
		}
		return result;
	}

	private static WheelFilterResult priceFilterResult(WheelFilterDataSource ds,
			Integer[] selectionPath) {
		WheelFilterResult result = new WheelFilterResult();
		// Index 0 and index 7 use 99999 as the upper bound. An index outside 0 to 7 leaves both
		// bounds at 0. For example, index 3 gives a range of 100 to 150.
		if(selectionPath[0] == 0){
			result.minPrice =0;
			result.maxPrice = 99999;
		}
		else if(selectionPath[0] == 1){
			result.maxPrice = 50;
			result.minPrice = 0;
		}else if(selectionPath[0] == 2){
			result.minPrice = 50;
			result.maxPrice = 100;
		}else if(selectionPath[0] == 3){
			result.minPrice = 100;
			result.maxPrice = 150;
		}else if(selectionPath[0] == 4){
			result.minPrice = 150;
			result.maxPrice = 200;
		}else if(selectionPath[0] == 5){
			result.minPrice = 200;
			result.maxPrice = 250;
		}else if(selectionPath[0] == 6){
			result.minPrice = 250;
			result.maxPrice = 300;
		}else if(selectionPath[0] == 7){
			result.minPrice = 300;
			result.maxPrice = 99999;
		}
		return result;
	}

	private static WheelFilterResult locationFilterResult(WheelFilterDataSource ds, Integer[] selectionPath) {
		ArrayList<WheelListItem> items = ds.getItems();
		WheelFilterResult result = new WheelFilterResult();
		// The branch is chosen by the top-level index. Branch 1 turns the chosen child's name into
		// a district id. Branches 2 and 3 pass the child index to DBManager unless the child's
		// name equals the first entry's label. Branch 4 needs a three-level path of group, child
		// and grandchild.
		if(selectionPath[0] == 0){
			result.resultName = "不限";
		}else if(selectionPath[0] == 1){
			ArrayList<WheelListItem> children = items.get(selectionPath[0]).getChildren();
			if(children != null){
				int districtId = DBManager.getDistrictIdByCityName(children.get(selectionPath[1]).getName());
				result.districtId = districtId;
			}
		}else if(selectionPath[0] == 2){
			// A path of any length other than two leaves latlng null.
			if (selectionPath.length == 2) {
				ArrayList<WheelListItem> children = items.get(selectionPath[0]).getChildren();
				if (children.get(selectionPath[1]).getName().compareTo("不限") != 0) {
					result.latlng = DBManager.getFileterLocationBymark(selectionPath[1]);
				}
			}
		}else if(selectionPath[0] == 3){
			ArrayList<WheelListItem> children = items.get(selectionPath[0]).getChildren();
			if (children.get(selectionPath[1]).getName().compareTo("不限") != 0) {
				result.latlng = DBManager.getFileterLocationByArrt(selectionPath[1]);		
			}
		}else if(selectionPath[0] == 4){
			// A station lookup needs the third index. A shorter path returns a result with only
			// default fields.
			if(selectionPath.length == 3){
				ArrayList<WheelListItem> lines = items.get(selectionPath[0]).getChildren();
				ArrayList<WheelListItem> stations = lines.get(selectionPath[1]).getChildren();
				WheelListItem stationItem = stations.get(selectionPath[2]);
				result.latlng = DBManager.getSubLocationByStation(stationItem.getName(),Integer.toString(ds.getCityId()));
			}
		}
		return result;
	}

	private static WheelFilterResult sortFilterResult(WheelFilterDataSource ds, Integer[] selectionPath) {
		// sortsValues and sortsNames are parallel arrays, so one index selects both. For example,
		// index 2 gives the value price_low2high and its matching display name. Index 0 sends an
		// empty sort value.
		String[] sortsValues = { "", "price_high2low", "price_low2high", "cnt_high2low",
			"comment_high2low" };
		String[] sortsNames = { "默认排序", "价格降序", "价格升序", "预订降序", "评论降序" };
		WheelFilterResult result = new WheelFilterResult();
		result.sort = sortsValues[selectionPath[0]];
		result.resultName = sortsNames[selectionPath[0]];
		return result;
	}

	private static WheelFilterResult rentTypeFilterResult(WheelFilterDataSource ds,
			Integer[] selectionPath) {
		DBManager.getCityFilterContentByCityName(String
				.valueOf(ds.getCityId()));
		// Must keep the same order as the rent-type list in WheelFilterDataFactory, because the
		// index chosen on that wheel is used directly here.
		String[] rentTypes = { "不限", "整租", "单间出租", "床位出租" };
		WheelFilterResult result = new WheelFilterResult();
		result.resultName = rentTypes[selectionPath[0]];
		return result;
	}

	private static WheelFilterResult roomTypeFilterResult(WheelFilterDataSource ds,
			Integer[] selectionPath) {
		String houseType = DBManager.getCityFilterContentByCityName(String
				.valueOf(ds.getCityId()));
		MoreFilterManager.getHouseTypes(houseType);
		// Must keep the same order as the room-type list in WheelFilterDataFactory so the selected
		// index names the same entry.
		String[] roomTypes = { "不限", "公寓", "民居", "旅馆", "客栈", "独栋别墅",
				"集体宿舍", "豪宅" };
		WheelFilterResult result = new WheelFilterResult();
		result.resultName = roomTypes[selectionPath[0]];
		return result;
	}

	private static String[] listToStringArr(ArrayList<String> houseTypes) {
		String[] houseType = new String[houseTypes.size()];
		for (int i = 0; i < houseType.length; i++) {
			houseType[i] = houseTypes.get(i);
		}
		return houseType;
	}

	private static WheelFilterResult areaTypeFilterResult(WheelFilterDataSource ds,
			Integer[] selectionPath) {
		// Re-reads the area list for the city, so the index chosen on the wheel names the same
		// area only if this call returns the list in the same order as when the wheel was built.
		String[] areas = DBManager.getCityAreaById(String.valueOf(ds.getCityId()));
		WheelFilterResult result = new WheelFilterResult();
		result.resultName = areas[selectionPath[0]];
		return result;
	}
	
	private static WheelFilterResult distanceFilterResult(WheelFilterDataSource ds,Integer[] selectionPath){
		// Index 0 to 3 selects one of these strings. Any other index throws
		// ArrayIndexOutOfBoundsException.
		String[] distanceValues = { "500", "1000", "3000","5000" };
		WheelFilterResult result = new WheelFilterResult();
		result.distanceRange = distanceValues[selectionPath[0]];
		return result;
	}
}
