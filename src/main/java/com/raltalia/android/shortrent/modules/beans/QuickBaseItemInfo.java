/*
 * The class is read-only: with no setters, every field is filled by deserialization. Guests, beds,
 * rooms, price and coordinates arrive as text, and a caller must parse them before computing with
 * them.
 */
package com.raltalia.android.shortrent.modules.beans;

/**
 * The head of a quick-find request as the landlords' answers page shows it: what the tenant asked
 * for, its state and the two buttons the server offers.
 */
public class QuickBaseItemInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * This id is an int, while QuickFindOrderItem keeps the same-named id as a long, so this side
	 * widens to the other without loss.
	 */
	private int quickOrderId;
	private String quickOrderStateDesc;
	private String quickOrderReleaseDate;
	private String topRightButton;
	private String intentionPrice;
	private String cityName;
	private String cityPinyin;
	private String keyWord;
	/**
	 * The dates are plain strings, and no format is checked here.
	 */
	private String beginDate;
	private String endDate;
	private String guestNum;
	private String bedNum;
	private String roomNum;
	private String bottomLeftButton;
	private String bottomRightButton;
	/**
	 * Latitude and longitude are strings, so they are null rather than 0 when absent.
	 */
	private String latitude;
	private String longitude;

	public int getQuickOrderId() {
		return quickOrderId;
	}

	public String getQuickOrderStateDesc() {
		return quickOrderStateDesc;
	}

	public String getQuickOrderReleaseDate() {
		return quickOrderReleaseDate;
	}

	public String getTopRightButton() {
		return topRightButton;
	}

	public String getIntentionPrice() {
		return intentionPrice;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getGuestNum() {
		return guestNum;
	}

	public String getBedNum() {
		return bedNum;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public String getBottomLeftButton() {
		return bottomLeftButton;
	}

	public String getBottomRightButton() {
		return bottomRightButton;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
