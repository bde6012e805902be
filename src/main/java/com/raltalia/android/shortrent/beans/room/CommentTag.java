/*
 * Serializable comment tag with a text label, an int count and a boolean light flag, each with a
 * plain accessor. count starts at 0 and light at false until they are set.
 */
package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

public class CommentTag implements Serializable {

	private String contentTag;

	private int count;

	private boolean light;

	public String getContentTag() {
		return contentTag;
	}

	public void setContentTag(String contentTag) {
		this.contentTag = contentTag;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isLight() {
		return light;
	}

	public void setLight(boolean light) {
		this.light = light;
	}

}
