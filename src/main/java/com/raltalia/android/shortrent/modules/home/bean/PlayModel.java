package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * The plays section of the home data; PlayBean is one play as the book view shows it.
 */
public class PlayModel extends BaseInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * A play shown as a book: cover, colour block, title, city and text; opened by its id.
	 */
	public static class PlayBean extends BaseInfo {
		private static final long serialVersionUID = 1L;
		private int palyId;
		private String coverUrl;
		private String colorLumpUrl;
		private String title;
		private String cityName;
		private String describes;

		public int getPalyId() {
			return palyId;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public String getColorLumpUrl() {
			return colorLumpUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getCityName() {
			return cityName;
		}

		public String getDescribes() {
			return describes;
		}
	}
}
