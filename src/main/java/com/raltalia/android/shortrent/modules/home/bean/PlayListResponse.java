package com.raltalia.android.shortrent.modules.home.bean;

/**
 * A page of plays and the count of all of them.
 */
public class PlayListResponse {
	private PlayBean[] listPlayObj;
	private int totalCount;

	public PlayBean[] getListPlayObj() {
		return listPlayObj;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
