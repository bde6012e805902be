/*
 * Room line inside an order, holding ids and names as strings, price, stay dates, first guest,
 * check-in and check-out flags, guests and lock details. PMSOrderLockParam reads its ids, names,
 * dates and guests to build lock requests.
 */
package com.syvero.pms.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单内的房间对象
 */
public class PMSUnitInstanceDetail implements Serializable {

    static final long serialVersionUID = -6600532189266962387L;

    /**
     * 订单ID
     */
    public String pmsOrderID;

    /**
     * 房间Id，名称
     */
    public String pmsUnitInstanceID;
    public String pmsUnitInstanceName;

    /**
     * 房型ID，名称
     */
    public String pmsUnitTypeID;
    public String pmsUnitTypeName;

    /**
     * 产品ID，名称
     */
    public String productID;
    public String productName;

    /**
     * 单价
     */
    public double unitRate;

    /**
     * 住离日期
     */
    public String checkInDate;
    public String checkOutDate;

    /**
     * 第一个入住人的信息
     */
    public String firstGuestName;
    public String firstGuestPhone;

    /**
     * 状态
     */
    public int status;

    /**
     * 是否入住
     */
    public boolean isCheckIn;

    /**
     * 是否离店
     */
    public boolean isCheckOut;

    /**
     * 订单房间ID
     */
    public String orderUnitInstanceId = "0";

    /**
     * 房间上配置的所有入住人
     */
    public List<PMSGuest> guestList;

    /**
     * 门锁短信内容
     */
    public String lockSmsMessage;

    /**
     * 锁的状态
     */
    public int lockOperatorStatus;

    /**
     * Builds a room line from a room selection. Fixed times are appended, so a check-in date d
     * becomes "d 14:00" and a check-out date d becomes "d 12:00". The float rate widens to double,
     * and the product is set to id "0" with the custom-price label. Order id, guests and status
     * are left unset, and orderUnitInstanceId keeps its "0" default.
     */
    public PMSUnitInstanceDetail(RoomStatusChooseInfo info) {
        super();
        this.pmsUnitInstanceID = info.roomId;
        this.pmsUnitInstanceName = info.roomName;
        this.pmsUnitTypeID = info.roomTypeId;
        this.pmsUnitTypeName = info.roomTypeName;
        this.checkInDate = info.checkInDate + " 14:00";
        this.checkOutDate = info.checkOutDate + " 12:00";
        this.unitRate = info.roomRate;
        this.isCheckIn = false;
        this.isCheckOut = false;
        this.productID = "0";
        this.productName = "自定义价";
    }


}
