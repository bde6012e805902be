package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * The subject (a themed room collection) that a room search with a subject flag belongs to, as
 * the room list answer names it.
 */
public class SubjectBean extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String title;

	public String getTitle() {
		return title;
	}
}
