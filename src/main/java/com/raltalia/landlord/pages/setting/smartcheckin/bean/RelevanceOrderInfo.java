/*
 * Serializable holder for one order that can be tied to a face check-in, with a getter and a
 * setter for each field and no logic of its own. The stay is kept twice, as numbers (checkInDate,
 * checkOutDate) and as display strings (strCheckInDate, strCheckOutDate). Each of these is set
 * separately, so nothing here keeps the two forms in step.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * An order to tie to a face check-in: the order and room, the channel it came from, the stay (as text, the numeric dates 0 when unknown), the guest's phone and how many check-ins are left.
 */
public class RelevanceOrderInfo implements Serializable {
    /**
     * Id of the order itself, which is separate from lodgeunitId, the room.
     */
    private long orderId;
    private long lodgeunitId;
    /**
     * Channel id, paired with its display name sourceName; the two are set separately.
     */
    private int sourceId;
    private String sourceName;
    private String title;
    private String imgUrl;
    private String roomAddress;
    /**
     * When these are 0 they must be tested before formatting, because 0 would otherwise read as
     * the epoch.
     */
    private long checkInDate;
    private long checkOutDate;
    private String strCheckInDate;
    private String strCheckOutDate;
    private String mobile;
    /**
     * Plain int with no bound enforced here, so any value that is set passes through unchanged.
     */
    private int residueCount;
    /**
     * The only flag in the class; it is false until set.
     */
    private boolean changeRoomState;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getLodgeunitId() {
        return lodgeunitId;
    }

    public void setLodgeunitId(long lodgeunitId) {
        this.lodgeunitId = lodgeunitId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public long getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public long getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(long checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getStrCheckInDate() {
        return strCheckInDate;
    }

    public void setStrCheckInDate(String strCheckInDate) {
        this.strCheckInDate = strCheckInDate;
    }

    public String getStrCheckOutDate() {
        return strCheckOutDate;
    }

    public void setStrCheckOutDate(String strCheckOutDate) {
        this.strCheckOutDate = strCheckOutDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }

    public boolean isChangeRoomState() {
        return changeRoomState;
    }

    public void setChangeRoomState(boolean changeRoomState) {
        this.changeRoomState = changeRoomState;
    }
}
