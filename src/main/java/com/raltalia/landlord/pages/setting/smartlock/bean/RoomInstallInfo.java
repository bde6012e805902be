package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

/**
 * The room a smart lock is to be installed in: its address and the person to contact there.
 */
public class RoomInstallInfo implements Serializable {
    private long roomId;
    private String fullAddress;
    private String person;
    private String mobile;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
