package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * The special experiences of the home page; ExperienceBean is one of them as the experience
 * list shows it.
 */
public class ExperienceModel extends BaseInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * One landlord's special experience: the card opens expUrl (or jumpUrl from the list).
	 */
	public static class ExperienceBean extends BaseInfo {
		private static final long serialVersionUID = 1L;
		private long landlordId;
		private String landlordIcon;
		private String landlordName;
		private String cityName;
		private String titleCity;
		private String profession;
		private String desc;
		private String expUrl;
		private String jumpUrl;
		private int viewcount;

		public long getLandlordId() {
			return landlordId;
		}

		public String getLandlordIcon() {
			return landlordIcon;
		}

		public String getLandlordName() {
			return landlordName;
		}

		public String getCityName() {
			return cityName;
		}

		/** The city heading the group this experience is listed under. */
		public String getTitleCity() {
			return titleCity;
		}

		public String getProfession() {
			return profession;
		}

		public String getDesc() {
			return desc;
		}

		public String getExpUrl() {
			return expUrl;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public int getViewcount() {
			return viewcount;
		}
	}
}
