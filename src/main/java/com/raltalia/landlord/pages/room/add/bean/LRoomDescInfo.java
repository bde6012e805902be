/*
 * Serializable holder for four free-text descriptions of a listing: address, traffic, surroundings
 * and other notes. Each field starts as null, and the accessors store and return strings without
 * trimming or length checks.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * Not Cloneable, so LSubmitRoomInfo.clone leaves roomDescInfo shared between the original and the
 * copy.
 */
public class LRoomDescInfo implements Serializable {
    /** 地址描述 */
    private String addressDesc;

    /** 交通 */
    private String trafficDesc;

    /** 周边 */
    private String peripheryDesc;

    /** 其他 */
    private String otherDesc;

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    public String getTrafficDesc() {
        return trafficDesc;
    }

    public void setTrafficDesc(String trafficDesc) {
        this.trafficDesc = trafficDesc;
    }

    public String getPeripheryDesc() {
        return peripheryDesc;
    }

    public void setPeripheryDesc(String peripheryDesc) {
        this.peripheryDesc = peripheryDesc;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }
}
