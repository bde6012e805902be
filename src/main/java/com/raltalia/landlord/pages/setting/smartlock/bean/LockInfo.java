/*
 * Holds the door measurements and photos collected for a smart-lock installation, as referenced by
 * ApplicationDetailBean. The measurements are stored as strings and are neither parsed nor
 * validated here. Each measurement has a matching LImageItem photo field, and the class is
 * Serializable, which requires LImageItem to be serializable as well when it is written.
 */
package com.raltalia.landlord.pages.setting.smartlock.bean;

import com.raltalia.landlord.pages.room.add.bean.LImageItem;

import java.io.Serializable;

/**
 * Shares its simple name with the nested SmartLockListResponse.LockInfo, a different type, so
 * imports decide which one a file gets.
 */
public class LockInfo implements Serializable{
    //锁信息
    private int hook;
    /**
     * Kept as text, so units and number format are whatever the sender supplied.
     */
    private String doorWidth;
    private String guideWidth;
    private String guideHeight;
    /**
     * An int code with no range check here, like hook.
     */
    private int doorDirection;

    private LImageItem doorWidthPic;//门宽
    private LImageItem guideWidthPic;//内导轨宽度
    private LImageItem guideHeightPic;//门框高度

    public int getHook() {
        return hook;
    }

    public void setHook(int hook) {
        this.hook = hook;
    }

    public int getDoorDirection() {
        return doorDirection;
    }

    public void setDoorDirection(int doorDirection) {
        this.doorDirection = doorDirection;
    }

    public String getDoorWidth() {
        return doorWidth;
    }

    public void setDoorWidth(String doorWidth) {
        this.doorWidth = doorWidth;
    }

    public String getGuideWidth() {
        return guideWidth;
    }

    public void setGuideWidth(String guideWidth) {
        this.guideWidth = guideWidth;
    }

    public String getGuideHeight() {
        return guideHeight;
    }

    public void setGuideHeight(String guideHeight) {
        this.guideHeight = guideHeight;
    }

    public LImageItem getDoorWidthPic() {
        return doorWidthPic;
    }

    public void setDoorWidthPic(LImageItem doorWidthPic) {
        this.doorWidthPic = doorWidthPic;
    }

    public LImageItem getGuideWidthPic() {
        return guideWidthPic;
    }

    public void setGuideWidthPic(LImageItem guideWidthPic) {
        this.guideWidthPic = guideWidthPic;
    }

    public LImageItem getGuideHeightPic() {
        return guideHeightPic;
    }

    public void setGuideHeightPic(LImageItem guideHeightPic) {
        this.guideHeightPic = guideHeightPic;
    }

}
