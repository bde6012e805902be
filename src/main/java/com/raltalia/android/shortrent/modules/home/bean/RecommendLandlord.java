/*
 * Holds the recommended-landlords section as read-only data: the section's name and desc, and an
 * array of LandlordItem cards that each carry an icon, name, desc, sex, profession and the page
 * link.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * The recommended landlords section of the home page: its title, subtitle and landlord cards.
 */
public class RecommendLandlord extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String name;
	private String desc;
	/**
	 * Null when the data has no cards; the getter hands out this same array, not a copy, so a
	 * change made through it shows here too.
	 */
	private LandlordItem[] listRecommendLandlord;

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public LandlordItem[] getListRecommendLandlord() {
		return listRecommendLandlord;
	}

	/**
	 * One landlord card; a tap opens homePageUrl.
	 */
	public static class LandlordItem extends BaseInfo {
		private static final long serialVersionUID = 1L;
		private String icon;
		private String name;
		private String desc;
		private String sex;
		private String profession;
		private String homePageUrl;

		public String getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}

		public String getDesc() {
			return desc;
		}

		public String getSex() {
			return sex;
		}

		public String getProfession() {
			return profession;
		}

		public String getHomePageUrl() {
			return homePageUrl;
		}
	}
}
