/*
 * Serializable, cloneable record of a room's physical details: area, layout strings, toilet
 * counts, bed list, basement type, allowed guest count, cooking and fixing flags, a cooking price
 * and a stock count. Every accessor reads or writes its field directly with no validation.
 * LSubmitRoomInfo.clone calls this class's clone() to give its copy a separate instance of this
 * section.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LRoomBasicInfo implements Serializable, Cloneable {
    /** 房间面积 */
    private int area;

    /** 房屋格局 */
    private String[] houseType;

    /** 独卫个数 */
    private int privateToiletNum;

    /** 公卫个数 */
    private int publicToiletNum;

    /** 床信息列表 */
    private LBedType[] listBedNum;

    /** 地下室类型 */
    private int basementType;

    /** 可允许居住的人数 */
    private String guestNum;

    /** true: 可做饭    false: 不可做饭 */
    private boolean isCook;

    /** true: 炊具  false: 无炊具 */
    private boolean isKitchenWare;

    /** true: 可修理 false: 不可修理 */
    private boolean isFixing;

    /** 做饭费用 */
    private long cookPrice;

    /** 房间数量 */
    private int stockNum;

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    /**
     * Returns the stored array itself, so writing into its elements changes this object and any
     * clone that shares the array.
     */
    public String[] getHouseType() {
        return houseType;
    }

    public void setHouseType(String[] houseType) {
        this.houseType = houseType;
    }

    public int getPrivateToiletNum() {
        return privateToiletNum;
    }

    public void setPrivateToiletNum(int privateToiletNum) {
        this.privateToiletNum = privateToiletNum;
    }

    public int getPublicToiletNum() {
        return publicToiletNum;
    }

    public void setPublicToiletNum(int publicToiletNum) {
        this.publicToiletNum = publicToiletNum;
    }

    /**
     * Returns the stored array itself, so element changes are seen by every object that shares it,
     * clones included.
     */
    public LBedType[] getListBedNum() {
        return listBedNum;
    }

    public void setListBedNum(LBedType[] listBedNum) {
        this.listBedNum = listBedNum;
    }

    public int getBasementType() {
        return basementType;
    }

    public void setBasementType(int basementType) {
        this.basementType = basementType;
    }

    /**
     * The guest count is kept as a String, so callers must parse it themselves, and it is null
     * until set.
     */
    public String getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public boolean isCook() {
        return isCook;
    }

    public void setCook(boolean isCook) {
        this.isCook = isCook;
    }

    public boolean isKitchenWare() {
        return isKitchenWare;
    }

    public void setKitchenWare(boolean isKitchenWare) {
        this.isKitchenWare = isKitchenWare;
    }

    public boolean isFixing() {
        return isFixing;
    }

    public void setFixing(boolean isFixing) {
        this.isFixing = isFixing;
    }

    public long getCookPrice() {
        return cookPrice;
    }

    public void setCookPrice(long cookPrice) {
        this.cookPrice = cookPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * Object.clone copies each field as it stands. Primitives and the guestNum string need nothing
     * more, but the houseType and listBedNum arrays are shared with the original. Editing an
     * element in either copy shows in both, while replacing a whole array through a setter affects
     * only that object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        LRoomBasicInfo o = null;
        o = (LRoomBasicInfo) super.clone();

        return o;
    }
}
