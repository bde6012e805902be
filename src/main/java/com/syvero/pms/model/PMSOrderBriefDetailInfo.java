/*
 * Brief view of one room within an order: stay dates, nights, amounts, guests, channel, lock
 * presence, deletability and statuses. The int constants below are status codes.
 */
package com.syvero.pms.model;

import java.io.Serializable;
import java.util.List;

public class PMSOrderBriefDetailInfo implements Serializable {
    static final long serialVersionUID = -5848969666165829183L;

    /**
     * Several names share a code, so a code alone cannot tell them apart: WaitingPay and Assigned
     * are both 2, Booked and CheckedIn 3, CheckIn and Cancelled 4, CheckOut and CheckedOut 5,
     * while Cancel is 6 and Booking 7. Comparing against either name of a pair matches the same
     * value.
     */
    public static final int Pending = 1 ;
    public static final int WaitingPay = 2;
    public static final int Assigned = 2;
    public static final int Booked = 3;
    public static final int CheckedIn = 3;
    public static final int CheckIn = 4;
    public static final int Cancelled = 4;
    public static final int Cancel = 6;
    public static final int CheckOut = 5;
    public static final int CheckedOut = 5;
    public static final int Booking = 7;

    /**
     * 订单ID
     */
    public long pmsOrderId;

    /**
     * 房间状态
     */
    public int orderUnitInstanceStatus;

    /**
     * 房间入住日期
     */
    public String checkIn;

    /**
     * 房间离店日期
     */
    public String checkOut;

    /**
     * 订单状态
     */
    public int orderStatus;

    /**
     * 是否入住
     */
    public boolean isInstanceCheckIn;

    /**
     * 渠道
     */
    public String channelName;

    /**
     * 是否包含锁
     */
    public boolean hasLock;

    /**
     * 入住人列表
     */
    public List<String> guestNames;

    /**
     * 是否能删除
     */
    public boolean canDelete;

    /**
     * 房间名字
     */
    public String instanceName;

    /**
     * 房间所属房源的名字
     */
    public String unitName;

    /**
     * 订单房间ID
     */
    public long orderUnitInstanceId;
    /**
     * 入住日期-离店日期共有几晚
     */
    public int nights;
    /**
     * 金额
     */
    public float amount;
    /**
     * 剩余金额
     */
    public float remainedAmount;
}
