/*
 * Holds one wheel filter's option tree together with the city it belongs to and an integer type
 * code. The type code is one of the constants below. WheelFilterResult branches on it to decide
 * how a selection path is turned into filter values. getDataTypeName maps the code to a display
 * title.
 */
package com.raltalia.android.shortrent.wheelview;

import java.util.ArrayList;

public class WheelFilterDataSource {

	private int dataType;
	/**
	 * The top-level items of the tree. The getter returns this same list, so changes made by
	 * callers, such as highlight flags, are seen here.
	 */
	private ArrayList<WheelListItem> items;
	private int cityId;
	
	public WheelFilterDataSource(int cityId, int dataType, ArrayList<WheelListItem> items){
		this.dataType = dataType;
		this.items = items;
		this.cityId = cityId;
	}

	public int getCityId()
	{
		return cityId;
	}
	
	public int getDataType() {
		return dataType;
	}

	public ArrayList<WheelListItem> getItems() {
		return items;
	}

	/**
	 * An unknown type code gives an empty string.
	 */
	public String getDataTypeName(){
		String dataTypeStr = "";
		if (WHEEL_FILTER_DATA_TYPE_LOCATION == this.dataType) {
			dataTypeStr = "选择城市";
		}else if(WHEEL_FILTER_DATA_TYPE_DISTANCE == this.dataType){
			dataTypeStr = "距离";
		}else if(WHEEL_FILTER_DATA_TYPE_PRICE == this.dataType){
			dataTypeStr = "价格";
		}else if(WHEEL_FILTER_DATA_TYPE_SORT == this.dataType){
			dataTypeStr = "排序";
		}else if(WHEEL_FILTER_DATA_TYPE_RENT == this.dataType){
			dataTypeStr = "出租类型";
		}else if(WHEEL_FILTER_DATA_TYPE_ROOM == this.dataType){
			dataTypeStr = "房屋类型";
		}else if(WHEEL_FILTER_DATA_TYPE_AREA == this.dataType){
			dataTypeStr = "行政区域";
		}
		return dataTypeStr;
	}
	
	/**
	 * Type codes 1 to 7. WheelFilterDataFactory and WheelFilterResult both compare against these
	 * values.
	 */
	public static final int WHEEL_FILTER_DATA_TYPE_LOCATION = 1;
	public static final int WHEEL_FILTER_DATA_TYPE_DISTANCE = 2;
	public static final int WHEEL_FILTER_DATA_TYPE_PRICE = 3;
	public static final int WHEEL_FILTER_DATA_TYPE_SORT = 4;
	public static final int WHEEL_FILTER_DATA_TYPE_RENT = 5;
	public static final int WHEEL_FILTER_DATA_TYPE_ROOM = 6;
	public static final int WHEEL_FILTER_DATA_TYPE_AREA = 7;
}
