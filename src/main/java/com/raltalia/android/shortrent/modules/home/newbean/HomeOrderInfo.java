/*
 * Holds one booking summary for the home module: order id, state text, stay dates, counts and the
 * lodging's image, title and address, all stored as given through plain accessors.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

public class HomeOrderInfo implements Serializable {

    /**
     * A long id that defaults to 0 until set.
     */
    private long id;
    private String stateDesc;
    /**
     * Dates are kept as strings, so no parsing or validation happens here; their format is
     * whatever the setter was given.
     */
    private String checkinday; // 入住时间
    private String checkoutday; // 离开时间
    /**
     * Stored independently of the two date strings, so nothing here recomputes it when a date
     * changes; for check-in and check-out two days apart, the caller must set 2 itself.
     */
    private int nights; // 住几晚
    private int bookroomnum; // 订几间房子
    /**
     * An int count defaulting to 0; negative values are not rejected.
     */
    private int checkinnum;
    private String lodgeunitMainImg;
    private String lodgeunitTitle;
    private String lodgeunitAddress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getCheckinday() {
        return checkinday;
    }

    public void setCheckinday(String checkinday) {
        this.checkinday = checkinday;
    }

    public String getCheckoutday() {
        return checkoutday;
    }

    public void setCheckoutday(String checkoutday) {
        this.checkoutday = checkoutday;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }

    public int getBookroomnum() {
        return bookroomnum;
    }

    public void setBookroomnum(int bookroomnum) {
        this.bookroomnum = bookroomnum;
    }

    public int getCheckinnum() {
        return checkinnum;
    }

    public void setCheckinnum(int checkinnum) {
        this.checkinnum = checkinnum;
    }

    public String getLodgeunitMainImg() {
        return lodgeunitMainImg;
    }

    public void setLodgeunitMainImg(String lodgeunitMainImg) {
        this.lodgeunitMainImg = lodgeunitMainImg;
    }

    public String getLodgeunitTitle() {
        return lodgeunitTitle;
    }

    public void setLodgeunitTitle(String lodgeunitTitle) {
        this.lodgeunitTitle = lodgeunitTitle;
    }

    public String getLodgeunitAddress() {
        return lodgeunitAddress;
    }

    public void setLodgeunitAddress(String lodgeunitAddress) {
        this.lodgeunitAddress = lodgeunitAddress;
    }
}
