package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * A room (unit instance) that a qualification covers; the checked flag is the room's state in the
 * room picker.
 */
public class HouseQRoomInfo implements Serializable {
    static final long serialVersionUID = 1L;

    private int roomId;
    private String roomName;
    private transient boolean localItemChecked;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isLocalItemChecked() {
        return localItemChecked;
    }

    public HouseQRoomInfo setLocalItemChecked(boolean localItemChecked) {
        this.localItemChecked = localItemChecked;
        return this;
    }
}
