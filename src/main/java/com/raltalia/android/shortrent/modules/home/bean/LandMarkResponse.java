package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.util.ArrayList;

/**
 * A page of landmark groups of a city (stations, airports, ...), each with its landmarks.
 */
public class LandMarkResponse {
	private LandMarkObject[] listLandMark;

	public LandMarkObject[] getListLandMark() {
		return listLandMark;
	}

	/**
	 * A landmark group: its name, type, category and landmarks.
	 */
	public static class LandMarkObject extends BaseInfo {
		private static final long serialVersionUID = 1L;
		private String name;
		private int type;
		private int category;
		private boolean more;
		private ArrayList<LandMarkInfo> listInfo;

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}

		public int getCategory() {
			return category;
		}

		/** Whether the group has more landmarks than it lists. */
		public boolean isMore() {
			return more;
		}

		public ArrayList<LandMarkInfo> getListInfo() {
			return listInfo;
		}
	}

	/**
	 * A landmark: searched by its point (lat, lng) or by its district.
	 */
	public static class LandMarkInfo extends BaseInfo {
		private static final long serialVersionUID = 1L;
		private String name;
		private int districtId;
		private String lat;
		private String lng;

		public String getName() {
			return name;
		}

		public int getDistrictId() {
			return districtId;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
	}
}
