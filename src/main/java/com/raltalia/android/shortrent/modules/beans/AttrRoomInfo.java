/*
 * The class offers only getters, so its values come from deserializing a response rather than from
 * code building one. A caller reads price, guest and bedroom counts as ints and the position as
 * two doubles.
 */
package com.raltalia.android.shortrent.modules.beans;

/**
 * A room near an attraction, as the attraction detail lists it (lodgeList).
 */
public class AttrRoomInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String objid;
	private String title;
	private String imgurl;
	private int price;
	private int guestnum;
	/**
	 * The score is text while the counts are ints, so any numeric use of it needs parsing.
	 */
	private String ratingScore;
	private int commentnum;
	private int sucOrders;
	private String roomaddress;
	/**
	 * lat and lng stay 0 when the response leaves them out.
	 */
	private double lat;
	private double lng;
	private String roomrankName;
	private int bedroomnum;
	private String fastpaystate;

	public String getObjid() {
		return objid;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getPrice() {
		return price;
	}

	public int getGuestnum() {
		return guestnum;
	}

	public String getRatingScore() {
		return ratingScore;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public int getSucOrders() {
		return sucOrders;
	}

	public String getRoomaddress() {
		return roomaddress;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getRoomrankName() {
		return roomrankName;
	}

	public int getBedroomnum() {
		return bedroomnum;
	}

	public String getFastpaystate() {
		return fastpaystate;
	}
}
