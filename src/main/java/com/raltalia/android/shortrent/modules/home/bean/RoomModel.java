/*
 * Describes one home page room section. It has a header with icon, title, description, a split
 * line flag and a sort value, plus an array of RoomBean entries. Each entry carries one room's
 * listing details: id, price, location, ratings, order counts, icon URLs and activity data. Both
 * classes are plain data holders filled through setters, and their fields stay at Java defaults
 * (null, 0, false) until set.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class RoomModel extends BaseInfo implements Serializable {

	private String icon;
	private String title;
	private String desc;
	/**
	 * Its getter is named getSplitLine, not the is form that RoomBean uses for newOnline.
	 */
	private boolean splitLine;
	private RoomBean[] listRoomObj;
	/**
	 * A plain int with no range check; nothing in this class orders by it.
	 */
	private int sort;

	/**
	 * An inner, non-static class, so every RoomBean instance is tied to an enclosing RoomModel
	 * instance and needs one to be created with new.
	 */
	public class RoomBean extends BaseInfo implements Serializable {

		private String roomId;
		private String title;
		/**
		 * Stored as a whole-number long, like originalDayPrice; this class does no unit or
		 * currency conversion.
		 */
		private long price;
		private String cityName;
		private String street;
		private int commentnum;
		/**
		 * The numeric rating; ratingscoreDesc is a separate text field that this class never keeps
		 * in step with it.
		 */
		private float ratingscore;
		private int sucOrders;
		/**
		 * A boolean here, read through isNewOnline, while SpecialColumn.BannerItem stores
		 * newOnline as text.
		 */
		private boolean newOnline;
		private String youjiaIcon;
		private String chosenIcon;
		private String discountIcon;
		private String ratingscoreDesc;
		private String mainUrl; //编辑推荐
		private String channelType; //频道icon
		private String activityId; //活动id
		private long originalDayPrice;//原价
		
		
		private int type;//0 普通房源  1活动房源房源

		public long getOriginalDayPrice() {
			return originalDayPrice;
		}

		public void setOriginalDayPrice(long originalDayPrice) {
			this.originalDayPrice = originalDayPrice;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public String getChannelType() {
			return channelType;
		}

		public void setChannelType(String channelType) {
			this.channelType = channelType;
		}

		public String getMainUrl() {
			return mainUrl;
		}

		public void setMainUrl(String mainUrl) {
			this.mainUrl = mainUrl;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getDiscountIcon() {
			return discountIcon;
		}

		public void setDiscountIcon(String discountIcon) {
			this.discountIcon = discountIcon;
		}

		public String getRatingscoreDesc() {
			return ratingscoreDesc;
		}

		public void setRatingscoreDesc(String ratingscoreDesc) {
			this.ratingscoreDesc = ratingscoreDesc;
		}

		public String getChosenIcon() {
			return chosenIcon;
		}

		public void setChosenIcon(String chosenIcon) {
			this.chosenIcon = chosenIcon;
		}

		public String getYoujiaIcon() {
			return youjiaIcon;
		}

		public void setYoujiaIcon(String youjiaIcon) {
			this.youjiaIcon = youjiaIcon;
		}

		public boolean isNewOnline() {
			return newOnline;
		}

		public void setNewOnline(boolean newOnline) {
			this.newOnline = newOnline;
		}

		public int getSucOrders() {
			return sucOrders;
		}

		public void setSucOrders(int sucOrders) {
			this.sucOrders = sucOrders;
		}

		public float getRatingscore() {
			return ratingscore;
		}

		public void setRatingscore(float ratingscore) {
			this.ratingscore = ratingscore;
		}

		public String getRoomId() {
			return roomId;
		}

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public long getPrice() {
			return price;
		}

		public void setPrice(long price) {
			this.price = price;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getStreet() {
			return street;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public int getCommentnum() {
			return commentnum;
		}

		public void setCommentnum(int commentnum) {
			this.commentnum = commentnum;
		}
	}

	/**
	 * Returns the stored array itself, so element changes are seen by every holder of this model.
	 */
	public RoomBean[] getListRoomObj() {
		return listRoomObj;
	}

	public void setListRoomObj(RoomBean[] listRoomObj) {
		this.listRoomObj = listRoomObj;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean getSplitLine() {
		return splitLine;
	}

	public void setSplitLine(boolean splitLine) {
		this.splitLine = splitLine;
	}

}
