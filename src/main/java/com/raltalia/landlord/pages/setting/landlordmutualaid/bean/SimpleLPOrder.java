/*
 * Describes one order as the server sends it, parsed by Gson inside SeekHelpSelectOrderResponse
 * and copied by SelectReceptionOrderModel into its list. Fields map to JSON keys of the same
 * names, and toString lists every field by name.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

import java.io.Serializable;

public class SimpleLPOrder implements Serializable{
    private long id;
    private String roomTitle;
    private String roomPic;
    private String orderState;
    /**
     * checkinDate and checkoutDate are longs while checkinTime is a String; Gson fills each from
     * its own key and converts none of them into another.
     */
    private long checkinDate;
    private long checkoutDate;
    /**
     * Taken as sent; nothing here derives it from checkinDate and checkoutDate or checks it
     * against them.
     */
    private int daysCount;
    private String realname;
    private String checkinTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public long getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(long checkinDate) {
        this.checkinDate = checkinDate;
    }

    public long getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckoutDate(long checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public int getDaysCount() {
        return daysCount;
    }

    public void setDaysCount(int daysCount) {
        this.daysCount = daysCount;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    /**
     * Quotes checkinDate and checkoutDate as if they were text and prints a null field as the word
     * null; for example id 5 with no title gives SimpleLPOrder{id=5, roomTitle='null', ...}.
     */
    @Override
    public String toString() {
        return "SimpleLPOrder{" +
                "id=" + id +
                ", roomTitle='" + roomTitle + '\'' +
                ", roomPic='" + roomPic + '\'' +
                ", orderState='" + orderState + '\'' +
                ", checkinDate='" + checkinDate + '\'' +
                ", checkoutDate='" + checkoutDate + '\'' +
                ", daysCount=" + daysCount +
                ", realname='" + realname + '\'' +
                ", checkinTime='" + checkinTime + '\'' +
                '}';
    }
}
