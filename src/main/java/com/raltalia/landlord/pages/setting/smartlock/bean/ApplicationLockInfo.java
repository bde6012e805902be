package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

/**
 * A smart-lock install application of the landlord: the room (title, address, picture) and the
 * application's state with its description (4 and 6 are the states shown in red).
 */
public class ApplicationLockInfo implements Serializable {
    private long id;
    private int state;
    private String stateDesc;
    private String roomTitle;
    private String roomAddress;
    private String images;

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getImages() {
        return images;
    }
}
