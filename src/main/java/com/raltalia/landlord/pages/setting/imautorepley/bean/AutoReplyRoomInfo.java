package com.raltalia.landlord.pages.setting.imautorepley.bean;

import java.io.Serializable;

/**
 * A room in the auto-reply settings: its picture, title, day price (fen), shelf state text, and
 * whether the auto reply is on.
 */
public class AutoReplyRoomInfo implements Serializable {
    private long id;
    private String imageUrl;
    private String roomTitle;
    private int dayPrice;
    private String state;
    private boolean open;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getDayPrice() {
        return dayPrice;
    }

    public String getState() {
        return state;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
