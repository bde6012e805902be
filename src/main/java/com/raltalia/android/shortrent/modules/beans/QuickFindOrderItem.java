/*
 * The class holds one request's summary for a list row. Most fields are read-only and filled when
 * it is deserialized. The state text and both answer counts have setters, so a caller can change
 * them on an existing item without reading it again.
 */
package com.raltalia.android.shortrent.modules.beans;

/**
 * One of my quick-find requests in the list of my requests, with the count of landlords' answers
 * and of those not read yet.
 */
public class QuickFindOrderItem extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private long quickOrderId;
	private String quickOrderStateDesc;
	private String quickOrderReleaseDate;
	private String intentionPrice;
	private String cityName;
	private String keyWord;
	/**
	 * Unlike QuickBaseItemInfo, the bed, room and guest counts are ints here, so missing values
	 * read as 0.
	 */
	private int bedNum;
	private int roomNum;
	private int guestNum;
	private String beginDate;
	private String endDate;
	private int landlordAnswerCount;
	private int landlordAnswerNewCount;

	public long getQuickOrderId() {
		return quickOrderId;
	}

	public String getQuickOrderStateDesc() {
		return quickOrderStateDesc;
	}

	public void setQuickOrderStateDesc(String quickOrderStateDesc) {
		this.quickOrderStateDesc = quickOrderStateDesc;
	}

	public String getQuickOrderReleaseDate() {
		return quickOrderReleaseDate;
	}

	public String getIntentionPrice() {
		return intentionPrice;
	}

	public String getCityName() {
		return cityName;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public int getBedNum() {
		return bedNum;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public int getGuestNum() {
		return guestNum;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getLandlordAnswerCount() {
		return landlordAnswerCount;
	}

	/**
	 * Nothing ties the two counts together. For example, setLandlordAnswerCount(5) keeps an unread
	 * count of 2 as it was.
	 */
	public void setLandlordAnswerCount(int landlordAnswerCount) {
		this.landlordAnswerCount = landlordAnswerCount;
	}

	public int getLandlordAnswerNewCount() {
		return landlordAnswerNewCount;
	}

	public void setLandlordAnswerNewCount(int landlordAnswerNewCount) {
		this.landlordAnswerNewCount = landlordAnswerNewCount;
	}

	@Override
	public String toString() {
		// Log text with only the id, the state and the two counts, such as
		// QuickFindOrderItem{quickOrderId=7, state=..., answers=3, new=1}.
		return "QuickFindOrderItem{quickOrderId=" + quickOrderId + ", state=" + quickOrderStateDesc
				+ ", answers=" + landlordAnswerCount + ", new=" + landlordAnswerNewCount + "}";
	}
}
