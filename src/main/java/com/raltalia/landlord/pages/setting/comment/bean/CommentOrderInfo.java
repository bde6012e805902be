/*
 * Read-only serializable view of a comment's order; it has getters and no setters, so nothing in
 * this class changes its values.
 */
package com.raltalia.landlord.pages.setting.comment.bean;

import java.io.Serializable;

/**
 * The order a comment belongs to, as the comment detail shows it.
 */
public class CommentOrderInfo implements Serializable {
    private String roomImgUrl;
    private String title;
    private String checkInTime;
    /** Fen. */
    private long orderPrice;
    private String orderStateName;

    public String getRoomImgUrl() {
        return roomImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    /**
     * Whole fen; e.g. 25800 shows as 258.00 yuan after dividing by 100.
     */
    public long getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStateName() {
        return orderStateName;
    }
}
