/*
 * Plain serializable holder of one notice's fields; strings read as null and numbers as 0 until
 * set.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A notice to landlords: a title, text, time (epoch ms), an optional picture and a detail page; noticeType picks the list row layout.
 */
public class LandlordNoticeItem implements Serializable {
    /**
     * No constants for its values exist here; an unset type reads as 0.
     */
    private int noticeType;
    private String noticeTitle;
    private String noticeDesc;
    /**
     * Can go straight into new Date(noticeTime); an unset value is 0, the epoch itself.
     */
    private long noticeTime;
    /**
     * Null when never set; the picture is optional, so callers check before loading it.
     */
    private String noticeImageURL;
    private String noticeDetailURL;

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeImageURL() {
        return noticeImageURL;
    }

    public void setNoticeImageURL(String noticeImageURL) {
        this.noticeImageURL = noticeImageURL;
    }

    public String getNoticeDetailURL() {
        return noticeDetailURL;
    }

    public void setNoticeDetailURL(String noticeDetailURL) {
        this.noticeDetailURL = noticeDetailURL;
    }
}
