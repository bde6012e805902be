/*
 * A plain holder of filter parameters, built by createFilterResultBy from a filter type code and
 * the selection path a filter view reports. The type picks one of four builders. Each builder
 * reads only tag[0] and fills just its own fields, leaving the rest at Java defaults of null or 0.
 * An unrecognized type returns null.
 */
package com.raltalia.android.shortrent.views;

import com.raltalia.android.shortrent.manager.DBManager;

public class FilterResult {
	 
	
	public String resultName;
	public int minPrice;
	public int maxPrice;
	public int districtId;
	public String latlng;
	public String distanceRange;
	public String sort;
	public String leaveDate;
	public String liveDate;
	
	
	// itemType: 3 = price, 1 = location, 4 = sort, 2 = distance
	public static FilterResult createFilterResultBy(int itemType, Integer[] tag, String showText){
		
		FilterResult filterResult = null;
		if (itemType == 3) {
			filterResult = priceFilterResult(itemType, tag);
		}else if(itemType == 1){
			filterResult = locationFilterResult(itemType, tag, showText);
		}else if(itemType == 4){
			filterResult = sortFilterResult(itemType, tag);
		}else if(itemType == 2){
			filterResult = distanceFilterResult(itemType, tag);
		}
		
		return filterResult; 
	}
	
	
	
	private static FilterResult priceFilterResult(int itemType, Integer[] tag){
		FilterResult  result = new FilterResult();
	
		// Each index maps to a price bracket, with 99999 as the upper limit for open brackets;
		// tag[0] = 3 gives 100 to 150. An index outside 0 to 7 leaves both prices at 0.
		if (tag[0] == 0) {
			result.minPrice = 0;
			result.maxPrice = 99999;
		}else if(tag[0] == 1){
			result.maxPrice = 50;
			result.minPrice = 0;
		}else if(tag[0] == 2){
			result.minPrice = 50;
			result.maxPrice = 100;
		}else if(tag[0] == 3){
			result.minPrice = 100;
			result.maxPrice = 150;
		}else if(tag[0] == 4){
			result.minPrice = 150;
			result.maxPrice = 200;
		}else if(tag[0] == 5){
			result.minPrice = 200;
			result.maxPrice = 250;
		}else if(tag[0] == 6){
			result.minPrice = 250;
			result.maxPrice = 300;
		}else if(tag[0] == 7){
			result.minPrice = 300;
			result.maxPrice =99999;
		}
		
		return result;
	}
	
	
	private static FilterResult locationFilterResult(int itemType, Integer[] tag, String showText){
		FilterResult  result = new FilterResult();
		
		// Index 0 sets only the display name; the other branches query DBManager and leave
		// resultName null.
		if (tag[0] == 0) {
			result.resultName = "不限";
		}else if (tag[0] == 1) {
			if(showText != null){
				int id = DBManager.getDistrictIdByCityName(showText);
				result.districtId = id;
			}			
		}else if (tag[0] == 2) {
			// Needs a non-null showText, and skips the lookup when the text equals the 不限 label.
			if(showText.compareTo("不限") != 0){
				result.latlng = DBManager.getFileterLocationBymark(tag[0]);
			}
			
		}else if (tag[0] == 3) {
			
			if(showText.compareTo("不限") != 0)
			{
				result.latlng = DBManager.getFileterLocationByArrt(tag[0]);
			}
		}else if (tag[0] == 4) {
			result.latlng = DBManager.getSubLocationByStation(showText, Integer.toString(12));
		}
		
		
		return result;
	}
	
	
	private static FilterResult sortFilterResult(int itemType, Integer[] tag){
		FilterResult  result = new FilterResult();
		
		// The two arrays are parallel: tag[0] = 1 gives sort code 3 with the second display name.
		// Indices past 4 throw ArrayIndexOutOfBoundsException.
		String[] sortNameCodeStrings = {"1", "3", "4", "5", "6"};
		String[] sortShowNameStrings = {"默认排序", "价格最低", "价格最高", "预订最多", "评论最多"};
		
		result.sort = sortNameCodeStrings[tag[0]];
		result.resultName = sortShowNameStrings[tag[0]];
		
		return result;
	}
	
	
	private static FilterResult distanceFilterResult(int itemType, Integer[] tag){
		FilterResult  result = new FilterResult();
		
		// tag[0] indexes the strings directly, so 2 gives 5000; only 0 to 3 are valid.
		String[] distanceRangeStrings = {"1000", "3000", "5000", "10000"};
		
		result.distanceRange = distanceRangeStrings[tag[0]];
		
		return result;
	}
	
			
	
}
