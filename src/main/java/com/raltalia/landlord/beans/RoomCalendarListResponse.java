/*
 * Plain serializable holder for one calendar response: an array of per-day entries plus room-wide
 * header and price fields. Prices are in fen and held in long fields, except dayPrice, which is an
 * int. Nothing here checks that the items match the date range.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A room's calendar from startDate to endDate ("yyyy-MM-dd"), with the room's header (name,
 * picture, state, type, the online/offline button) and its prices in fen.
 */
public class RoomCalendarListResponse implements Serializable {
    /**
     * Null until set, which differs from an empty array; callers check before iterating.
     */
    private RoomCalendarDayInfo[] items;

    /**
     * Text in yyyy-MM-dd, so plain string comparison orders these dates correctly.
     */
    private String startDate;

    private String endDate;

    /** Which on/offline button the room shows. */
    private int onlineButtonType;

    private String stateDesc;

    private String typeDesc;

    private String name;

    private String roomImg;

    private int maxStock;

    /**
     * Unlike the other prices this is an int, so it holds at most 2147483647 fen.
     */
    private int dayPrice;

    /**
     * An int code with no constants defined here; 0 when unset.
     */
    private int weekendPriceType;

    /**
     * Fen: 39900 means 399 yuan.
     */
    private long weekendPrice;

    private long weekPrice;

    private long monthPrice;

    /** Whether the room takes part in the special discount. */
    private boolean isSpecialDiscount;

    public RoomCalendarDayInfo[] getItems() {
        return items;
    }

    /**
     * Stores the array as given, not a copy, so later changes to that array show through here.
     */
    public void setItems(RoomCalendarDayInfo[] items) {
        this.items = items;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getOnlineButtonType() {
        return onlineButtonType;
    }

    public void setOnlineButtonType(int onlineButtonType) {
        this.onlineButtonType = onlineButtonType;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public int getMaxStock() {
        return maxStock;
    }

    public void setMaxStock(int maxStock) {
        this.maxStock = maxStock;
    }

    public int getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(int dayPrice) {
        this.dayPrice = dayPrice;
    }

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

    public long getWeekPrice() {
        return weekPrice;
    }

    public void setWeekPrice(long weekPrice) {
        this.weekPrice = weekPrice;
    }

    public long getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(long monthPrice) {
        this.monthPrice = monthPrice;
    }

    /**
     * The field is isSpecialDiscount, but these accessors make the bean property specialDiscount.
     * Tools that bind by field and tools that bind by accessor see different names, so keep both
     * in step when renaming.
     */
    public boolean isSpecialDiscount() {
        return isSpecialDiscount;
    }

    public void setSpecialDiscount(boolean isSpecialDiscount) {
        this.isSpecialDiscount = isSpecialDiscount;
    }
}
