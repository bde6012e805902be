/*
 * One ordered room with order, room and order-room ids, guest name, stay dates and a status. The
 * STATUS_ constants name the values of status.
 */
package com.syvero.pms.model;

public class PMSOrderUnitInstance {

    static final long serialVersionUID = -6142107331329907510L;

    //房间预定中
    public static final int STATUS_BOOKING = 1;
    //房间已入住
    public static final int STATUS_CHECK_IN = 2;
    //房间已退房
    public static final int STATUS_CHECK_OUT = 3;

    /**
     * 订单Id
     */
    public long orderId;

    /**
     * 房间Id
     */
    public long instanceId;

    /**
     * 预定房间Id
     */
    public long orderUnitInstanceId;

    /**
     * 客人的名字
     */
    public String guestName;

    /**
     * 入住日期
     */
    public String checkInDate;

    /**
     * 离店日期
     */
    public String checkOutDate;

    /**
     * 房间状态：
     * 1:预定中，2：已入住，3：已退房
     */
    public int status;

}
