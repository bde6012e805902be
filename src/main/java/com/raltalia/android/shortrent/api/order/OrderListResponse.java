/*
 * Holds one response for an order list: a total count, the order summaries and an activity item,
 * each only stored and returned.
 */
package com.raltalia.android.shortrent.api.order;

import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.util.ArrayList;

public class OrderListResponse extends BaseInfo {

	private static final long serialVersionUID = -7466765004734168313L;
	
	/**
	 * Stored as received and never derived from orders.size(), so nothing here keeps the count and
	 * the list's length in step.
	 */
	private int totalNum;
	private ArrayList<OrderSimpleInfo> orders;
	private PowerInfo activityPowerItem;
	
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public ArrayList<OrderSimpleInfo> getOrders() {
		return orders;
	}
	public void setOrders(ArrayList<OrderSimpleInfo> orders) {
		this.orders = orders;
	}
	public PowerInfo getActivityPowerItem() {
		return activityPowerItem;
	}
	public void setActivityPowerItem(PowerInfo activityPowerItem) {
		this.activityPowerItem = activityPowerItem;
	}
}
