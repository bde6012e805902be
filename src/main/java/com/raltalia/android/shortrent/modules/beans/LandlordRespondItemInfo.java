/*
 * Holds one landlord's response to a quick order: response and order ids, an icon URL, price and
 * stay figures as text, the order date, two bottom-button labels, a quick-order description, and
 * nested landlord and room summaries. Every member is a plain getter or setter with no checks.
 */
package com.raltalia.android.shortrent.modules.beans;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;

import java.io.Serializable;

/**
 * Serializing an item also writes its non-null landlord and room objects, so their classes must be
 * serializable too, or writing fails.
 */
public class LandlordRespondItemInfo implements Serializable {
	private static final long serialVersionUID = 7124339762876924119L;
	private int landlordRespondId;
	private int orderId;
	// 用户头像
	private String icon;
	// 最终价格
	private String finalPrice;
	// 入住时长
	private String prebookDays;
	// 房间总价
	private String prebookTotalPrices;
	// 订单时间
	private String date;
	// 底部左侧按钮
	private String bottomLeftButton;
	// 底部右侧按钮
	private String bottomRightButton;
	// 即租即到描述
	private String quickOrderDesc;

	/**
	 * Nested objects are held by reference; the getters return the same instances, so changes to
	 * them show through this item.
	 */
	private LandlordSimpleInfo landlord;

	private RoomSimpleInfo roomsBaseInfo;

	public int getLandlordRespondId() {
		return landlordRespondId;
	}

	public void setLandlordRespondId(int landlordRespondId) {
		this.landlordRespondId = landlordRespondId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * finalPrice, prebookDays and prebookTotalPrices are separate Strings; nothing here computes
	 * or checks one from the others.
	 */
	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	public String getPrebookDays() {
		return prebookDays;
	}

	public void setPrebookDays(String prebookDays) {
		this.prebookDays = prebookDays;
	}

	public String getPrebookTotalPrices() {
		return prebookTotalPrices;
	}

	public void setPrebookTotalPrices(String prebookTotalPrices) {
		this.prebookTotalPrices = prebookTotalPrices;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Button labels are stored per item as plain text; nothing here limits their values.
	 */
	public String getBottomLeftButton() {
		return bottomLeftButton;
	}

	public void setBottomLeftButton(String bottomLeftButton) {
		this.bottomLeftButton = bottomLeftButton;
	}

	public String getBottomRightButton() {
		return bottomRightButton;
	}

	public void setBottomRightButton(String bottomRightButton) {
		this.bottomRightButton = bottomRightButton;
	}

	public String getQuickOrderDesc() {
		return quickOrderDesc;
	}

	public void setQuickOrderDesc(String quickOrderDesc) {
		this.quickOrderDesc = quickOrderDesc;
	}

	public LandlordSimpleInfo getLandlord() {
		return landlord;
	}

	public void setLandlord(LandlordSimpleInfo landlord) {
		this.landlord = landlord;
	}

	public RoomSimpleInfo getRoomsBaseInfo() {
		return roomsBaseInfo;
	}

	public void setRoomsBaseInfo(RoomSimpleInfo roomsBaseInfo) {
		this.roomsBaseInfo = roomsBaseInfo;
	}

	@Override
	public String toString() {
		// Concatenates every field. The nested landlord and room objects print through their own
		// toString, and null fields print as "null".
		return "LandlordRespondItemInfo [landlordRespondId=" + landlordRespondId + ", orderId=" + orderId + ", icon=" + icon + ", finalPrice=" + finalPrice + ", prebookDays=" + prebookDays + ", prebookTotalPrices="
				+ prebookTotalPrices + ", date=" + date + ", bottomLeftButton=" + bottomLeftButton + ", bottomRightButton=" + bottomRightButton + ", quickOrderDesc=" + quickOrderDesc + ", landlord=" + landlord
				+ ", roomsBaseInfo=" + roomsBaseInfo + "]";
	}

}
