/*
 * Serializable data holder for one booking order: ids and times, stay dates as strings, counts, a
 * state code with its display alias, money amounts as ints, tenant and adult contact fields, price
 * items, the booked RoomResource, process info and a Comment. Accessors store and return values
 * and references as given, and toString prints every field, nested objects through their own
 * toString. OrderListAdapter reads the room, the two dates, totalPrice and stateAlias to fill a
 * list row.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import com.raltalia.android.shortrent.modules.beans.RoomResource;
import com.raltalia.android.shortrent.modules.detail.bean.Comment;
import com.raltalia.android.shortrent.modules.detail.bean.Price;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
	/**
	 * Fixed at 1, so serialized orders stay readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private long id;              //订单id
	private String checkinDate;   //入住时间
	private String checkoutDate;  //离开时间
	private int daysCount;        //入住天数
	private int bookCount;        //预定间数
	/**
	 * A long whose unit is not set here; it is only stored and printed.
	 */
	private long createTime;      //订单创建时间
	private int state;            //订单状态
	private int cancelType;       //订单的取消类型
	private String stateAlias;    //订单状态别名
	/**
	 * OrderListAdapter shows this divided by 100 with a ¥ sign, e.g. 12345 displays as ¥123.
	 */
	private int totalPrice;       //房间总价
	private int onlinePay;        //线上支付成功
	private int offlinePay;       //线下支付成功
	private int couponPrice;      //使用优惠券总价（优惠券总价+满减）
	private String couponDetail;  //优惠信息
	private int promotiontype;    //优惠类型
	private int useCondition;     //优惠券使用条件
	private int amount;           //“余额抵用”金额
	
	private String tenantName;                      //入住人姓名
	private String tenantMobile;                    //入住人手机
	private String adultsName;                      //入住人姓名
	private String adultsMobile;                    //入住人手机
	
	/**
	 * Returned and stored without copying, so edits through getPriceItems change this order.
	 */
	private ArrayList<Price> priceItems;           //价格条目，显示价格表
	private RoomResource room;                      //对应的房源
	private String processInfo;                     //订单进程信息
	private Comment comment;
	public long getId() {
		return id;
	}

	/**
	 * Takes an int and widens it into the long id; with setId(long) below, an int argument picks
	 * this overload and a long picks the other, storing the same value.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * OrderListAdapter calls replaceAll on this and on the checkout date, so a null here fails
	 * when the row is bound.
	 */
	public String getCheckinDate() {
		return checkinDate;
	}

	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}

	public String getCheckoutDate() {
		return checkoutDate;
	}

	public void setCheckoutDate(String checkoutDate) {
		this.checkoutDate = checkoutDate;
	}

	public int getDaysCount() {
		return daysCount;
	}

	public void setDaysCount(int daysCount) {
		this.daysCount = daysCount;
	}

	public int getBookCount() {
		return bookCount;
	}

	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}

	 

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCancelType() {
		return cancelType;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getOnlinePay() {
		return onlinePay;
	}

	public void setOnlinePay(int onlinePay) {
		this.onlinePay = onlinePay;
	}

	public int getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(int couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getCouponDetail() {
		return couponDetail;
	}

	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}

	public int getPromotiontype() {
		return promotiontype;
	}

	public void setPromotiontype(int promotiontype) {
		this.promotiontype = promotiontype;
	}

	public int getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(int useCondition) {
		this.useCondition = useCondition;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getTenantMobile() {
		return tenantMobile;
	}

	public void setTenantMobile(String tenantMobile) {
		this.tenantMobile = tenantMobile;
	}

	 

	public ArrayList<Price> getPriceItems() {
		return priceItems;
	}

	public void setPriceItems(ArrayList<Price> priceItems) {
		this.priceItems = priceItems;
	}

	/**
	 * OrderListAdapter reads the title and main image from this room, so a null room fails when
	 * the row is bound.
	 */
	public RoomResource getRoom() {
		return room;
	}

	public void setRoom(RoomResource room) {
		this.room = room;
	}

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Shown as the order's status text in OrderListAdapter rows, while state keeps the numeric
	 * code.
	 */
	public String getStateAlias() {
		return stateAlias;
	}

	public void setStateAlias(String stateAlias) {
		this.stateAlias = stateAlias;
	}

	public String getAdultsName() {
		return adultsName;
	}

	public void setAdultsName(String adultsName) {
		this.adultsName = adultsName;
	}

	public String getAdultsMobile() {
		return adultsMobile;
	}

	public void setAdultsMobile(String adultsMobile) {
		this.adultsMobile = adultsMobile;
	}

	public int getOfflinePay() {
		return offlinePay;
	}

	public void setOfflinePay(int offlinePay) {
		this.offlinePay = offlinePay;
	}

	public String getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}

	/**
	 * Long overload of setId; see the int overload above for how calls choose between them.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Includes the tenant and adult names and mobiles, so logging an order writes that contact
	 * data out too.
	 */
	@Override
	public String toString() {
		return "Order [id=" + id + ", checkinDate=" + checkinDate
				+ ", checkoutDate=" + checkoutDate + ", daysCount=" + daysCount
				+ ", bookCount=" + bookCount + ", createTime=" + createTime
				+ ", state=" + state + ", cancelType=" + cancelType
				+ ", stateAlias=" + stateAlias + ", totalPrice=" + totalPrice
				+ ", onlinePay=" + onlinePay + ", offlinePay=" + offlinePay
				+ ", couponPrice=" + couponPrice + ", couponDetail="
				+ couponDetail + ", promotiontype=" + promotiontype
				+ ", useCondition=" + useCondition + ", amount=" + amount
				+ ", tenantName=" + tenantName + ", tenantMobile="
				+ tenantMobile + ", adultsName=" + adultsName
				+ ", adultsMobile=" + adultsMobile + ", priceItems="
				+ priceItems + ", room=" + room + ", processInfo=" + processInfo
				+ ", comment=" + comment + "]";
	} 
}
