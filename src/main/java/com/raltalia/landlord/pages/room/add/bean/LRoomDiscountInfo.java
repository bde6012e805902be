/*
 * Serializable discount settings for a room: a weekend price type, a weekend price, seven-day and
 * thirty-day discount values kept as text, and a special-pricing flag. The accessors pass values
 * through without any conversion.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LRoomDiscountInfo implements Serializable {
    /** 周末房价类型 */
    private int weekendPriceType;

    /** 周末房价 */
    private long weekendPrice;

    /** 7天优惠幅度(百分比) */
    private String sevenDiscount;

    /** 30天优惠幅度   */
    private String thirtyDiscount;

    /** 特殊定价 */
    private boolean isSpecialDiscount;

    /**
     * Stored as a bare int; this class defines no constants for its values and does not check
     * them.
     */
    public int getWeekendPriceType() {
        return weekendPriceType;
    }

    public void setWeekendPriceType(int weekendPriceType) {
        this.weekendPriceType = weekendPriceType;
    }

    public long getWeekendPrice() {
        return weekendPrice;
    }

    public void setWeekendPrice(long weekendPrice) {
        this.weekendPrice = weekendPrice;
    }

    /**
     * Returned as raw text and not parsed or range-checked here; the thirty-day value is handled
     * the same way.
     */
    public String getSevenDiscount() {
        return sevenDiscount;
    }

    public void setSevenDiscount(String sevenDiscount) {
        this.sevenDiscount = sevenDiscount;
    }

    public String getThirtyDiscount() {
        return thirtyDiscount;
    }

    public void setThirtyDiscount(String thirtyDiscount) {
        this.thirtyDiscount = thirtyDiscount;
    }

    public boolean isSpecialDiscount() {
        return isSpecialDiscount;
    }

    public void setSpecialDiscount(boolean isSpecialDiscount) {
        this.isSpecialDiscount = isSpecialDiscount;
    }
}
