/*
 * Carries one page of an order list response. It holds the total count, an array of OrderDetail
 * read from the JSON key bookOrderArray, and page-level extras: unread notice count, a tip flag, a
 * tips list, insurance prompt text and face-scan entry data. Only plain getters and setters
 * follow.
 */
package com.raltalia.landlord.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.landlord.mextra.JDAdverViewBean;

import java.util.List;

public class OrderListResponse {

    private boolean scanFaceEntrance;//当前登录的用户是否具有扫脸入口

    private String faceIdentifyUrl; //扫脸活体识别时跳转的url

	private int total;

    @Expose
    @SerializedName("bookOrderArray")
	private OrderDetail[] orders = new OrderDetail[0];

	private boolean showTip;

    private int noticeUnreadNumber;

    private List<JDAdverViewBean> tipsArray;

    private String insuranceInfoPrompt;

    public String getInsuranceInfoPrompt() {
        return insuranceInfoPrompt;
    }

    public void setInsuranceInfoPrompt(String insuranceInfoPrompt) {
        this.insuranceInfoPrompt = insuranceInfoPrompt;
    }

    public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getNoticeUnreadNumber() {
		return noticeUnreadNumber;
	}

	public void setNoticeUnreadNumber(int noticeUnreadNumber) {
		this.noticeUnreadNumber = noticeUnreadNumber;
	}

	public boolean isShowTip() {
		return showTip;
	}
	public void setShowTip(boolean showTip) {
		this.showTip = showTip;
	}

	public OrderDetail[] getOrders() {
		return orders;
	}

	public void setOrders(OrderDetail[] orders) {
		this.orders = orders;
	}

	public List<JDAdverViewBean> getTipsArray() {
		return tipsArray;
	}

	public void setTipsArray(List<JDAdverViewBean> tipsArray) {
		this.tipsArray = tipsArray;
	}

    public String getFaceIdentifyUrl() {
        return faceIdentifyUrl;
    }

    public void setFaceIdentifyUrl(String faceIdentifyUrl) {
        this.faceIdentifyUrl = faceIdentifyUrl;
    }

    public boolean isScanFaceEntrance() {
        return scanFaceEntrance;
    }

    public void setScanFaceEntrance(boolean scanFaceEntrance) {
        this.scanFaceEntrance = scanFaceEntrance;
    }
}
