/*
 * Holds the editable characteristics of a house unit: label ids, bright spot text, introduction,
 * owning unit id and a status. Through the Summarizing methods it reports how many of its three
 * items are filled in, against a total taken from the shared HOUSE_CHARACTER_ITEM_NUM value.
 */
package com.syvero.publishhouse.model.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HouseCharacteristicVo implements Summarizing, Serializable {

    public List<Integer> houseLables;
    String brightSpot;
    String houseUnitId;
    String introduction;
    int status;

    /**
     * Public, static and not final, so any assignment changes the total reported by every
     * instance.
     */
    public static int HOUSE_CHARACTER_ITEM_NUM = 3;

    static final long serialVersionUID = 4083173393128580670L;

    public String getBrightSpot() {
        return brightSpot;
    }

    public void setBrightSpot(String brightSpot) {
        this.brightSpot = brightSpot;
    }

    public List<Integer> getHouseLables() {
        return houseLables;
    }

    public void setHouseLables(List<Integer> houseLables) {
        this.houseLables = houseLables;
    }

    public String getHouseUnitId() {
        return houseUnitId;
    }

    public void setHouseUnitId(String houseUnitId) {
        this.houseUnitId = houseUnitId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when status is exactly 0; any other value counts as not committed.
     */
    public boolean isCommited() {
        return status == 0;
    }

    /**
     * Starts from a fixed three and subtracts one for a null or empty label list, one for an empty
     * bright spot and one for an empty introduction, where TextUtils.isEmpty treats null and ""
     * alike. Example: labels [2], bright spot "" and a non-empty introduction give 3 - 1 = 2.
     */
    @Override
    public int getCompleteNum() {
        int completeNum = 3;
        if (houseLables == null || houseLables.size() == 0)
            --completeNum;
        if (TextUtils.isEmpty(getBrightSpot()))
            --completeNum;
        if (TextUtils.isEmpty(getIntroduction()))
            --completeNum;
        return completeNum;
    }

    @Override
    public int getTotalNum() {
        return HOUSE_CHARACTER_ITEM_NUM;
    }
}
