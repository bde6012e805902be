/*
 * Serializable holder for one order's details: dates, counts, status codes, price amounts, coupon
 * and promotion values, contact names and numbers, a list of Price items, and the room, comment
 * and Promotion objects. It has no logic of its own. Every field is read and written only through
 * its getter and setter pair, and toString lists every field. Since the class implements
 * Serializable, any non-null nested Price, RoomResource, Comment or Promotion must also be
 * serializable, or Java serialization of an instance fails.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import com.raltalia.android.shortrent.modules.beans.RoomResource;
import com.raltalia.android.shortrent.modules.detail.bean.Price;
import com.raltalia.android.shortrent.modules.resoureroom.bean.Comment;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailData implements Serializable
{
	/**
	 * A fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * The dates are stored as strings exactly as supplied; nothing here parses or checks them, and
	 * nothing ties daysCount to the gap between them.
	 */
	private String checkinDate;
	private String checkoutDate;
	private int daysCount;
	private int bookCount;
	/**
	 * A long, unlike the other numeric fields, so it can hold values beyond the int range.
	 */
	private long createTime;
	/**
	 * state and cancelType are raw integer codes, and stateAlias holds accompanying text; each is
	 * set on its own, so nothing here keeps the code and the text consistent.
	 */
	private int state;
	private int cancelType;
	/**
	 * Amounts are whole ints, and no code here links totalPrice, onlinePay, offlinePay and
	 * couponPrice, so any rule about how they add up has to be kept by whoever fills them.
	 */
	private int totalPrice;
	private int onlinePay;
	private int offlinePay;
	private String stateAlias;
	private int couponPrice;
	private String couponDetail;
    /**
     * Spelled promotiontype with a lower-case t, as the accessor names are; the Promotion object
     * further down has its own type field, which is set separately.
     */
    private int promotiontype;
    private int useCondition;
    
	private String tenantName;
	private String tenantMobile;
	private String adultsName;
	private String adultsMobile;
    private String processInfo;

	/**
	 * The setter stores the caller's list reference and the getter returns that same list, so
	 * edits made through either side are shared.
	 */
	private ArrayList<Price> priceItems;
	public void setId(int id) {
		this.id = id;
	}
	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}
	public void setCheckoutDate(String checkoutDate) {
		this.checkoutDate = checkoutDate;
	}
	public void setDaysCount(int daysCount) {
		this.daysCount = daysCount;
	}
	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setOnlinePay(int onlinePay) {
		this.onlinePay = onlinePay;
	}
	public void setOfflinePay(int offlinePay) {
		this.offlinePay = offlinePay;
	}
	public void setCouponPrice(int couponPrice) {
		this.couponPrice = couponPrice;
	}
	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}
	public void setPromotiontype(int promotiontype) {
		this.promotiontype = promotiontype;
	}
	public void setUseCondition(int useCondition) {
		this.useCondition = useCondition;
	}
	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}
	public void setTenantMobile(String tenantMobile) {
		this.tenantMobile = tenantMobile;
	}
	public void setPriceItems(ArrayList<Price> priceItems) {
		this.priceItems = priceItems;
	}
	
	public int getId() {
		return id;
	}
	public String getCheckinDate() {
		return checkinDate;
	}
	public String getCheckoutDate() {
		return checkoutDate;
	}
	public int getDaysCount() {
		return daysCount;
	}
	public int getBookCount() {
		return bookCount;
	}
	public long getCreateTime() {
		return createTime;
	}
	public int getState() {
		return state;
	}
	public int getCancelType() {
		return cancelType;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public int getOnlinePay() {
		return onlinePay;
	}
	public int getOfflinePay() {
		return offlinePay;
	}
	public int getCouponPrice() {
		return couponPrice;
	}
	public String getProcessInfo()
    {
        return processInfo;
    }
    public void setProcessInfo(String processInfo)
    {
        this.processInfo = processInfo;
    }
    public String getCouponDetail() {
		return couponDetail;
	}
	public int getPromotiontype() {
		return promotiontype;
	}
	public int getUseCondition() {
		return useCondition;
	}
	public String getTenantName() {
		return tenantName;
	}
	public String getTenantMobile() {
		return tenantMobile;
	}
	public ArrayList<Price> getPriceItems() {
		return priceItems;
	}
	
	/**
	 * The room, comment and promotion fields are declared among the accessors but serialize like
	 * the fields above, and they stay null until set.
	 */
	private RoomResource room;
	
	public RoomResource getRoom() {
		return room;
	}
	public void setRoom(RoomResource room) {
		this.room = room;
	}
	
	private Comment comment;
	
	public Comment getComment() {
		return comment;
	}
	public void setComment(Comment comment) {
		this.comment = comment;
	}
	
	private Promotion promotion;

	
	public Promotion getPromotion() {
		return promotion;
	}
	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}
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
	/**
	 * Builds one line by concatenation; nested objects and the price list print through their own
	 * toString, and any unset object field appears as the word null.
	 */
	@Override
	public String toString()
    {
        return "OrderDetailData [id=" + id + ", checkinDate="
                + checkinDate + ", checkoutDate=" + checkoutDate
                + ", daysCount=" + daysCount + ", bookCount=" + bookCount
                + ", createTime=" + createTime + ", state=" + state
                + ", cancelType=" + cancelType + ", totalPrice=" + totalPrice
                + ", onlinePay=" + onlinePay + ", offlinePay=" + offlinePay
                + ", stateAlias=" + stateAlias + ", couponPrice="
                + couponPrice + ", couponDetail=" + couponDetail
                + ", promotiontype=" + promotiontype + ", useCondition="
                + useCondition + ", tenantName=" + tenantName
                + ", tenantMobile=" + tenantMobile + ", adultsName="
                + adultsName + ", adultsMobile=" + adultsMobile
                + ", priceItems=" + priceItems + ", room=" + room
                + ", comment=" + comment + ", promotion=" + promotion + ", processInfo=" + processInfo
                + "]";
    }


	
}
