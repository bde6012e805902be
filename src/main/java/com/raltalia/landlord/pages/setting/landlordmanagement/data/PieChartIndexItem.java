package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * One index under the score pie: title, content, the state that picks its button (0 none, 1 to 7
 * a button, 8 an icon) and the state text.
 */
public class PieChartIndexItem implements Serializable {
	private String title;
	private String content;
	private int state;
	private String stateDesc;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getState() {
		return state;
	}

	public String getStateDesc() {
		return stateDesc;
	}
}
