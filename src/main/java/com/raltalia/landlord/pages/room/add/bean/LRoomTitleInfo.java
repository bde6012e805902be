/*
 * Serializable holder for two text values of a listing; the accessors store and return them
 * unchecked, so either stays null until its setter is called.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * The listing's title and its special description.
 */
public class LRoomTitleInfo implements Serializable {
    /** 房间标题 */
    private String title;

    /** 特色描述 */
    private String specialDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }
}
