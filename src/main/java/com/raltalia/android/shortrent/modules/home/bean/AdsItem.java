package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * A carousel, function or advertising entry of the home page. linktype 1 opens a screen of the
 * app described by the linkcondition pairs (NAME_HOME_TYPE gives which), linktype 2 the web page
 * in the first pair's value.
 */
public class AdsItem extends BaseInfo {
	private static final long serialVersionUID = 1L;

	/** Name of the link condition that holds the target type. */
	public static final String NAME_HOME_TYPE = "type";
	/** Name of the link condition that holds the target url. */
	public static final String NAME_HOME_URL = "url";

	private String name;
	private String describes;
	private String iconurl;
	private int linktype;
	private Info[] linkcondition;

	public String getName() {
		return name;
	}

	public String getDescribes() {
		return describes;
	}

	public String getIconurl() {
		return iconurl;
	}

	public int getLinktype() {
		return linktype;
	}

	public Info[] getLinkcondition() {
		return linkcondition;
	}

	/**
	 * One name/value pair of a link condition.
	 */
	public static class Info extends BaseInfo {
		private static final long serialVersionUID = 1L;
		private String name;
		private String value;

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
