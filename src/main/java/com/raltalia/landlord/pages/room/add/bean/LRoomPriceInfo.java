/*
 * Serializable pricing settings for a room: a daily price, deposit fields, a refund flag and a
 * refund state, plus five fee items built from three small inner classes. The fee-item getters
 * create an empty item on first access, so callers can write into them without null checks,
 * although the setters can still store null. Fee prices are doubles, while the daily price and the
 * deposit cash are longs.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LRoomPriceInfo implements Serializable {

    /** 日常房价 */
    private long dayPrice;

    /**
     * Bed fee item. It is null until getBedItem creates it, so read it through the getter rather
     * than the field.
     */
    private Item1 bedItem;
    /** 是否可以做饭*/
    private Item2 cookItem;
    /** 日常保洁 */
    private Item0 cleaningItem;

    private Item0 electricityItem;

    private Item0 otherItem;

    /** 押金比例 */
    private String[] depositProportion;

    /**
     * Item1 and Item2 are inner classes, not static ones, so each instance holds a reference to
     * its enclosing LRoomPriceInfo and must be created through one. Their public fields start at
     * 0, false and null.
     */
    public class Item1 implements Serializable {
        public double price;
        public boolean isSwitch;
        public String desc;
    }

    /**
     * Has the same shape as Item1 plus a second switch, fixingSwitch; this is the type held by
     * cookItem.
     */
    public class Item2 implements Serializable {
        public double price;
        public boolean isSwitch;
        public boolean fixingSwitch;
        public String desc;
    }

    /**
     * Has no switch, only a price and a description; the cleaning, electricity and other fees all
     * use it.
     */
    public class Item0 implements Serializable {
        public double price;
        public String desc;
    }

    /** 押金 */
    private int deposit;

    /** 押金金额 */
    private long depositCash;

    /** 是否可退押金 */
    private boolean isRefund;

    // 是否可以按天退房
    private int onedayrefundstate;

    public String[] getDepositProportion() {
        return depositProportion;
    }

    public void setDepositProportion(String[] depositProportion) {
        this.depositProportion = depositProportion;
    }

    public long getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(long dayPrice) {
        this.dayPrice = dayPrice;
    }

    public long getDepositCash() {
        return depositCash;
    }

    public void setDepositCash(long depositCash) {
        this.depositCash = depositCash;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public int getOnedayrefundstate() {
        return onedayrefundstate;
    }

    public void setOnedayrefundstate(int onedayrefundstate) {
        this.onedayrefundstate = onedayrefundstate;
    }

    /**
     * Creates and keeps an empty Item1 on the first call, so repeated calls return the same object
     * and writes through it persist. After setBedItem(null), the next call makes a fresh item.
     */
    public Item1 getBedItem() {
        if (bedItem == null) {
            bedItem = new Item1();
        }
        return bedItem;
    }

    public void setBedItem(Item1 bedItem) {
        this.bedItem = bedItem;
    }

    public Item2 getCookItem() {
        if (cookItem == null) {
            cookItem = new Item2();
        }
        return cookItem;
    }

    public void setCookItem(Item2 cookItem) {
        this.cookItem = cookItem;
    }

    public Item0 getCleaningItem() {
        if (cleaningItem == null) {
            cleaningItem = new Item0();
        }
        return cleaningItem;
    }

    public void setCleaningItem(Item0 cleaningItem) {
        this.cleaningItem = cleaningItem;
    }

    public Item0 getElectricityItem() {
        if (electricityItem == null) {
            electricityItem = new Item0();
        }
        return electricityItem;
    }

    public void setElectricityItem(Item0 electricityItem) {
        this.electricityItem = electricityItem;
    }

    public Item0 getOtherItem() {
        if (otherItem == null) {
            otherItem = new Item0();
        }
        return otherItem;
    }

    public void setOtherItem(Item0 otherItem) {
        this.otherItem = otherItem;
    }
}
