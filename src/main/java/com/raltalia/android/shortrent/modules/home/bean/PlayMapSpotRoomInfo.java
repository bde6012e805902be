/*
 * Carries one room shown on a play's map: its listing details, its coordinates for placing it, and
 * the spot number that ties it to a spot. Every field except spotNum is read-only.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * A room near a spot of a play's map; spotNum is the number of the spot it belongs to.
 */
public class PlayMapSpotRoomInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private long roomId;
	private String title;
	private String mainUrl;
	private int price;
	private int bedroomnum;
	private int commentnum;
	private int sucOrders;
	/**
	 * The rating is kept as text, unlike the numeric price and counts.
	 */
	private String ratingscore;
	private boolean newOnline;
	private double latitude;
	private double longitude;
	private int spotNum;

	public long getRoomId() {
		return roomId;
	}

	public String getTitle() {
		return title;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public int getPrice() {
		return price;
	}

	public int getBedroomnum() {
		return bedroomnum;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public int getSucOrders() {
		return sucOrders;
	}

	public String getRatingscore() {
		return ratingscore;
	}

	public boolean isNewOnline() {
		return newOnline;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getSpotNum() {
		return spotNum;
	}

	/**
	 * spotNum is the only field with a setter, so a caller can attach the room to a spot after the
	 * data has been read.
	 */
	public void setSpotNum(int spotNum) {
		this.spotNum = spotNum;
	}
}
