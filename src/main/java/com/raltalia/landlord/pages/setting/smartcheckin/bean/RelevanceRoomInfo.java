package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * 可关联的房源 (a room with a smart lock or door entry): id, title, address and picture.
 */
public class RelevanceRoomInfo implements Serializable {
    private long lodgeunitId;
    private String title;
    private String roomAddress;
    private String imgUrl;

    public long getLodgeunitId() {
        return lodgeunitId;
    }

    public String getTitle() {
        return title;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
