package com.raltalia.landlord.pages.insurance.bean;

import com.raltalia.landlord.pages.room.add.bean.LImageItem;

import java.io.Serializable;

/**
 * A room to insure: the room, its address, whether the landlord owns it (roomType 1) or leases it
 * (2, with the lease's start and end as millisecond strings), the proof photos, and the review
 * state with the reason of a rejection.
 */
public class LInsuranceRoomBean implements Serializable {
    private String roomId;
    private String roomName;
    private String roomDetailAdd;
    private int roomType;
    private String leaseStartDate;
    private String leaseEndDate;
    private LImageItem[] photos;
    private int state;
    private String reason;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDetailAdd() {
        return roomDetailAdd;
    }

    public void setRoomDetailAdd(String roomDetailAdd) {
        this.roomDetailAdd = roomDetailAdd;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getLeaseStartDate() {
        return leaseStartDate;
    }

    public void setLeaseStartDate(String leaseStartDate) {
        this.leaseStartDate = leaseStartDate;
    }

    public String getLeaseEndDate() {
        return leaseEndDate;
    }

    public void setLeaseEndDate(String leaseEndDate) {
        this.leaseEndDate = leaseEndDate;
    }

    public LImageItem[] getPhotos() {
        return photos;
    }

    public void setPhotos(LImageItem[] photos) {
        this.photos = photos;
    }

    public int getState() {
        return state;
    }

    public String getReason() {
        return reason;
    }
}
