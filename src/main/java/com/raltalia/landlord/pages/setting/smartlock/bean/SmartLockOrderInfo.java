package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

/**
 * An order that a lock password can be tied to: the guest (id, nick, real name, icon, mobile with
 * its area code), the room and the stay. checkInDate and checkOutDate are in seconds.
 */
public class SmartLockOrderInfo implements Serializable {
    private long orderId;
    private long roomId;
    private long userId;
    private String nickName;
    private String userName;
    private String icon;
    private String mobile;
    private String areaCode;
    private long checkInDate;
    private long checkOutDate;

    public long getOrderId() {
        return orderId;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public long getCheckInDate() {
        return checkInDate;
    }

    public long getCheckOutDate() {
        return checkOutDate;
    }
}
