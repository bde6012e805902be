/*
 * Holds one order entry that a landlord can grab or has grabbed, as a plain serializable set of
 * fields with a getter and setter for each and no logic of its own. Some fields apply only before
 * the order is grabbed and some only after, so one instance may carry zero or null values in the
 * half that does not apply.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * @file ReceiveOrderDetail.java
 * @brief 收到的订单详情
 */
public class ReceiveOrderDetail implements Serializable {
    /**
     * The numeric fields are primitives and read as 0 when never set, so 0 cannot be told apart
     * from an absent id.
     */
    private long id;//抢单时全网唯一id
    private long orderId;//未抢单时奇藕房东的抢单的id
    private long roomId;//房间id
    /**
     * receiveOrderType is a raw int code, and this class holds no mapping of its values.
     */
    private int receiveOrderType;//单子类型
    /**
     * orderState is a free string, not an enum, so checks against it are plain string comparisons
     * and an unset state is null.
     */
    private String orderState;//订单状态
    /**
     * dayRent and landlordDayRent are whole-number longs with no unit conversion here, and nothing
     * in this class combines them with dayCount.
     */
    private long dayRent;//给租客的房间日租价格
    private long landlordDayRent;//给房东的房间日租价格
    private int dayCount;//日租的天数
    private String roomAddress;//房间的地址
    private String roomRankName;//房间的品质
    private int guest;//该房间可入住的人数
    private int stock;//剩余间数
    private String releaseTime;//抢单时显示的
    /**
     * checkin and checkout are strings, not parsed dates, so their format is whatever the source
     * supplies, and they are null until set.
     */
    private String checkin;//已抢单时订单信息
    private String checkout;//已抢单时订单信息
    private int bedroomNum;//已抢单时订单信息
    /**
     * submiter is null until set, and getSubmiter returns the stored instance, not a copy.
     */
    private Submiter submiter;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getReceiveOrderType() {
        return receiveOrderType;
    }

    public void setReceiveOrderType(int receiveOrderType) {
        this.receiveOrderType = receiveOrderType;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public long getDayRent() {
        return dayRent;
    }

    public void setDayRent(long dayRent) {
        this.dayRent = dayRent;
    }

    public long getLandlordDayRent() {
        return landlordDayRent;
    }

    public void setLandlordDayRent(long landlordDayRent) {
        this.landlordDayRent = landlordDayRent;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public Submiter getSubmiter() {
        return submiter;
    }

    public void setSubmiter(Submiter submiter) {
        this.submiter = submiter;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getRoomRankName() {
        return roomRankName;
    }

    public void setRoomRankName(String roomRankName) {
        this.roomRankName = roomRankName;
    }

    public int getBedroomNum() {
        return bedroomNum;
    }

    public void setBedroomNum(int bedroomNum) {
        this.bedroomNum = bedroomNum;
    }


}
