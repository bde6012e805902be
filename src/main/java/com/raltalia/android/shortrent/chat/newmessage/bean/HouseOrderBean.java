package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;

/**
 * One order of a room, as the orders list of a chat shows it. money is in cents.
 */
public class HouseOrderBean implements Serializable {

    private long orderId;
    private String stateAlias;
    private String mainUrl;
    private String title;
    private String checkinDate;
    private String checkoutDate;
    private String nightTotal;
    private String bookCount;
    private long money;

    public long getOrderId() {
        return orderId;
    }

    public String getStateAlias() {
        return stateAlias;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getNightTotal() {
        return nightTotal;
    }

    public String getBookCount() {
        return bookCount;
    }

    public long getMoney() {
        return money;
    }
}
