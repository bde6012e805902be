/*
 * Wraps one OrderDetail for list display and passes most getters straight through to it. The
 * review flag is copied from the detail at construction and afterwards changes only through
 * setReviewed, so it can differ from the detail's own value.
 */
package com.raltalia.landlord.pages.order.data;

import com.raltalia.landlord.beans.OrderDetail;

public class OrderListItem {

	private OrderDetail orderInfo;

	private boolean isReviewed;

	public OrderListItem(OrderDetail orderInfo) {
		this.orderInfo = orderInfo;
		// orderInfo must be non-null, since it is dereferenced here and a null detail throws
		// during construction.
		isReviewed = this.orderInfo.isReviewed();
	}

	public String getRoomHeadImageUrl() {
		return orderInfo.getRoomImageURL();
	}

	public long getOrderId() {
		return orderInfo.getId();
	}

	public String getCheckInDay() {
		return orderInfo.getCheckinDay();
	}

	public String getCheckOutDay() {
		return orderInfo.getCheckoutDay();
	}

	public double getTotalPrice() {
		return orderInfo.getTotalPrice();
	}

	public double getPayPrice() {
		return orderInfo.getPayPrice();
	}

	public String getSubmitterName() {
		// Also needs a non-null submitter on the detail.
		return orderInfo.getSubmiter().getUserName();
	}

	public String getRoomName() {
		return orderInfo.getRoomName();
	}

	public String getRoomAddress() {
		return orderInfo.getRoomAddress();
	}

	public String getOrderState() {
		return orderInfo.getOrderState();
	}

	public int getDayPrice() {
		return orderInfo.getDayPrice();
	}

	public double getOfflinePay() {
		return orderInfo.getPayPriceOffline();
	}

	public int getTotalStock() {
		// Stock here is the detail's book count, not a separate stock figure.
		return orderInfo.getBookCount();
	}

	public String getRoomrankName() {
		return orderInfo.getRoomrankName();
	}

	/**
	 * 获取整套房间的卧室数目 "bedroomnum": 1
	 * 
	 * @return
	 */
	public int getBedroomnum() {
		return orderInfo.getBedroomnum();
	}

	/**
	 * 该订单是否需要确认
	 * 
	 * @return
	 */
	public boolean getConfirm() {
		return orderInfo.isConfirm();
	}

	/**
	 * 房主点评房客
	 * 
	 * @return
	 */
	public boolean getReview() {
		return orderInfo.isReview();
	}

	/**
	 * 房主是否能够邀请 房客追评
	 * 
	 * @return
	 */
	public boolean getContact() {
		return orderInfo.isContact();
	}

	/**
	 * 刷新订单评价状态 更新标签
	 */
	public void setReviewed() {
		// Sets only the local flag; the wrapped detail keeps its own reviewed value.
		isReviewed = true;
	}
	
	/**
	 * 获取订单评价状态
	 * 
	 * @return
	 */
	public boolean getReviewed() {
		return isReviewed;
	}

	/**
	 * 获取订单创建时间
	 * 
	 * @return
	 */
	public String getCreateTime() {
		return orderInfo.getCreateTime();
	}

	public String getTenantName() {
		return orderInfo.getTenantName();
	}

	public long getDayRent() {
		return orderInfo.getDayRent();
	}

	public OrderDetail getOrderDetail() {
		// Returns the wrapped object itself, so changes made through it, such as OrderListAdapter
		// clearing reviewLodger, show in every holder of that detail.
		return orderInfo;
	}
        public int getTotalPerson(){
            return orderInfo.getTotalPerson();
        }
        
        public boolean isChangePrice(){
            return orderInfo.isChangePrice();
        }
        public double getOriginalSinglePrice(){
           return orderInfo.getOriginalSinglePrice();
        }
}
