package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * A play (travel article) in the play list: its picture, title, city, author portrait, the
 * article's url and how often it was read.
 */
public class PlayBean extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String title;
	private String cityName;
	private String appImageUrl;
	private String headPortraitUrl;
	private String articleUrl;
	private int browseTimes;

	public String getTitle() {
		return title;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAppImageUrl() {
		return appImageUrl;
	}

	public String getHeadPortraitUrl() {
		return headPortraitUrl;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public int getBrowseTimes() {
		return browseTimes;
	}
}
