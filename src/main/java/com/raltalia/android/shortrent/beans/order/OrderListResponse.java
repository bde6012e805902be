/*
 * Holds one response for the user's order list: a total count, the order items, the guide text and
 * QR code URL for WeChat binding, and an activity item. Every member is a plain accessor that
 * stores or returns the given reference.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.util.ArrayList;

/**
 * 我的订单列表信息
 */
public class OrderListResponse extends BaseInfo {
    private static final long serialVersionUID = -7466765004734168313L;
    /**
	 * 当前条件下订单总数，前端可用此字段初始化刻度尺
	 */
	private int totalNum;
	
	/**
	 * 当前条件下所有订单的基本信息
	 */
	private ArrayList<OrderSimpleInfo> orders;

	/**
	 * 绑定微信时显示文案 格式：“打开微信扫<font color='#777777'>%s</font>信息，绑定后即可收<font color='#777777'>%s</font>等信息”
	 */
	private String bindGuideText;

	public String getBindGuideText() {
		return bindGuideText;
	}

	/**
	 * The guide text holds two %s slots and HTML font tags, so code that formats it must supply
	 * two arguments and render it as HTML.
	 */
	public void setBindGuideText(String bindGuideText) {
		this.bindGuideText = bindGuideText;
	}

	/**
	 * 微信二维码URL, 绑定帐号时要用
	 */
	private String bindWeChatUrl;
	
	public String getBindWeChatUrl() {
		return bindWeChatUrl;
	}

	public void setBindWeChatUrl(String bindWeChatUrl) {
		this.bindWeChatUrl = bindWeChatUrl;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this response.
	 */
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

	/**
	 * Declared after its accessors; field order in Java does not affect them.
	 */
	private PowerInfo   activityPowerItem;
}
