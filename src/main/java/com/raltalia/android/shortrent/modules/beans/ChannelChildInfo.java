/*
 * Holds one list item's object id, sort order, title, price, times, link type and conditions,
 * images, guest, comment, bedroom and order counts, rank, collect and preferential flags, and
 * rating. All of it sits behind plain getters and setters with no logic or validation.
 */
package com.raltalia.android.shortrent.modules.beans;

import java.util.ArrayList;

public class ChannelChildInfo extends BaseInfo {

	private static final long serialVersionUID = 3565731637403260426L;

	/**
	 * An int flag, not a boolean; its accessor isFiveStarBed() returns the raw int, so callers
	 * compare it against a value.
	 */
	private int isFiveStarBed;
	

	private String objid;
	/**
	 * Sort key held as given; nothing in this class orders items by it.
	 */
	private int sort;
	private String title;
	/**
	 * Price, creation and update times and rating score are kept as strings exactly as received,
	 * so any arithmetic or date handling happens in the caller.
	 */
	private String price;
	private String createtime;
	private String updatetime;
	private int linktype;
	private String imgurl;
	private int guestnum;
	private int commentnum;
	private String describes;
	private int roomrank;
	private String roomrankName;
	private int bedroomnum;
	private int sucOrders;
	/**
	 * These booleans follow JavaBeans naming: isCollect/setCollect and
	 * isPreferential/setPreferential form properties named collect and preferential.
	 */
	private boolean isCollect;
	private boolean isPreferential;
	private String ratingscore;
	private ArrayList<AdsLinkInfo> linkcondition;

	/**
	 * Both the single imgurl and this array are kept; the array is stored and returned by
	 * reference, not copied.
	 */
	private String[] imgurls;

	public int isFiveStarBed() {
		return isFiveStarBed;
	}

	public void setFiveStarBed(int isFiveStarBed) {
		this.isFiveStarBed = isFiveStarBed;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getLinktype() {
		return linktype;
	}

	public void setLinktype(int linktype) {
		this.linktype = linktype;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getGuestnum() {
		return guestnum;
	}

	public void setGuestnum(int guestnum) {
		this.guestnum = guestnum;
	}

	public ArrayList<AdsLinkInfo> getLinkcondition() {
		return linkcondition;
	}

	public void setLinkcondition(ArrayList<AdsLinkInfo> linkcondition) {
		this.linkcondition = linkcondition;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public int getRoomrank() {
		return roomrank;
	}

	public void setRoomrank(int roomrank) {
		this.roomrank = roomrank;
	}

	public String getRoomrankName() {
		return roomrankName;
	}

	public void setRoomrankName(String roomrankName) {
		this.roomrankName = roomrankName;
	}

	public int getBedroomnum() {
		return bedroomnum;
	}

	public void setBedroomnum(int bedroomnum) {
		this.bedroomnum = bedroomnum;
	}

	public int getSucOrders() {
		return sucOrders;
	}

	public void setSucOrders(int sucOrders) {
		this.sucOrders = sucOrders;
	}

	public String[] getImgurls() {
		return imgurls;
	}

	public void setImgurls(String[] imgurls) {
		this.imgurls = imgurls;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public boolean isPreferential() {
		return isPreferential;
	}

	public void setPreferential(boolean isPreferential) {
		this.isPreferential = isPreferential;
	}

	public String getRatingscore() {
		return ratingscore;
	}

	public void setRatingscore(String ratingscore) {
		this.ratingscore = ratingscore;
	}

}
