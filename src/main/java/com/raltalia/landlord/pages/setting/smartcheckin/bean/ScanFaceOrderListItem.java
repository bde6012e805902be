package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * 刷脸入住列表的一项: the check-in to verify (its id opens the detail), its room, the order's
 * source, the state (1 waiting, 2 verifying, 3 passed, 4 failed, 5 checked out) with its name,
 * the stay and how many people were verified.
 */
public class ScanFaceOrderListItem implements Serializable {
    private long faceRecognitionId;
    private String title;
    private String imgUrl;
    private String sourceName;
    private int state;
    private String stateName;
    private String checkInTime;
    private String checkOutTime;
    private int checkInPersonNum;

    public long getFaceRecognitionId() {
        return faceRecognitionId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public int getCheckInPersonNum() {
        return checkInPersonNum;
    }
}
