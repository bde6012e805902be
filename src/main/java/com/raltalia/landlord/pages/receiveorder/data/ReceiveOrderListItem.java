/*
 * Wraps one ReceiveOrderDetail as a list row and forwards each getter to it, so the row always
 * reflects that detail's current values. getOrderTime returns the release time and getOrderType
 * the receive-order type. Check-in and check-out dates are formatted as month-and-day text by
 * DateUtil. A null detail makes every getter except getOrderDetail throw NullPointerException.
 */
package com.raltalia.landlord.pages.receiveorder.data;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.ReceiveOrderDetail;
import com.raltalia.landlord.beans.Submiter;

public class ReceiveOrderListItem {
	
	private ReceiveOrderDetail orderInfo;
	
	public ReceiveOrderListItem(ReceiveOrderDetail orderInfo) {
		this.orderInfo = orderInfo;
	}

	public long getOrderId() {
		return orderInfo.getOrderId();
	}
	
	public String getOrderState() {
		return orderInfo.getOrderState();
	}
	
	public int getOrderType() {
		return orderInfo.getReceiveOrderType();
	}
	
	public String getOrderTime() {
		return orderInfo.getReleaseTime();
	}
	
	public long getDayRent() {
		return orderInfo.getDayRent();
	}
	
	public long getLandlordDayRent() {
		return orderInfo.getLandlordDayRent();
	}
	
	public String getRoomAddress() {
		return orderInfo.getRoomAddress();
	}
	
	public String getCheckIn() {
		return DateUtil.getDateMonthAndDayStr(orderInfo.getCheckin());
	}
	
	public String getCheckOut() {
		return DateUtil.getDateMonthAndDayStr(orderInfo.getCheckout());
	}
	
	public int getDayCount() {
		return orderInfo.getDayCount();
	}
	
	public int getBedroomnum(){
		return orderInfo.getBedroomNum();
	}
	
	public int getGuest(){
		return orderInfo.getGuest();
	}
	
	public int getStock() {
		return orderInfo.getStock();
	}
	
	public long getRoomId() {
		return orderInfo.getRoomId();
	}

	public Submiter getSubmiter() {
		return orderInfo.getSubmiter();
	}
	
	/**
	 * Returns the wrapped detail itself, which the list adapter uses to rebuild its parallel
	 * detail list.
	 */
	public ReceiveOrderDetail getOrderDetail() {
		return orderInfo;
	}
}
