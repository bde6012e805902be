package com.raltalia.android.shortrent.mextra;

import java.io.Serializable;

/**
 * The room-count, price, guest and bed choices of the filter screen, kept with the filter so they
 * come back when the filter is shown again.
 */
public class ResetBedRoomTypeData implements Serializable {
    private static final long serialVersionUID = 1L;
    private long jushiId;
    private int lowPrice;
    private int highPrice;
    private int guestNum;
    private int bedNum;

    public long getJushiId() {
        return jushiId;
    }

    public void setJushiId(long jushiId) {
        this.jushiId = jushiId;
    }

    public int getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(int lowPrice) {
        this.lowPrice = lowPrice;
    }

    public int getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(int highPrice) {
        this.highPrice = highPrice;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    public int getBedNum() {
        return bedNum;
    }

    public void setBedNum(int bedNum) {
        this.bedNum = bedNum;
    }
}
