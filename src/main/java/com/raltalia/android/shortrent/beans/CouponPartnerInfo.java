/*
 * Holds one partner coupon and offers no setters, so every field comes from deserialization.
 * Usability shows up in three fields: state as a flag, stateDesc as its text, and over for a
 * coupon that can no longer be used. The dates are given both as start and end strings and as the
 * ready-made dateDesc.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A partner's coupon in the user's coupon list.
 */
public class CouponPartnerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private int type;
    /**
     * The boolean state and the text stateDesc are separate fields, and nothing here keeps them in
     * step.
     */
    private boolean state;
    private String stateDesc;
    private String companyName;
    private String partnerName;
    private String dateDesc;
    /**
     * startDate and endDate are strings; they are not parsed here, and nothing checks that the
     * start comes before the end.
     */
    private String startDate;
    private String endDate;
    private String couponBottomDesc;
    private String couponCode;
    private String subhead;
    private String jumpUrl;
    private String imageUrl;
    private boolean over;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCouponBottomDesc() {
        return couponBottomDesc;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The coupon can no longer be used (expired or used up). */
    public boolean isOver() {
        return over;
    }
}
