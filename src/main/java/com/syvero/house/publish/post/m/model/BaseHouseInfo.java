package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * The base of each part of a house that the publish flow edits and saves on its own (position,
 * details, description, facilities, check-in route ...): the unit it belongs to, which a first
 * save hands back, and whether the part is filled enough to be saved.
 */
public abstract class BaseHouseInfo implements Serializable {
    static final long serialVersionUID = 4180164521131245722L;

    public String houseUnitId;
    /** How many steps of the house's publishing are done, of how many. */
    public int completeNum;
    public int totalNum;

    public int getCompleteNum() {
        return completeNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getHouseUnitId() {
        return houseUnitId;
    }

    public void setHouseUnitId(String houseUnitId) {
        this.houseUnitId = houseUnitId;
    }

    /** Whether the part holds what a save needs; a part with no required field is complete. */
    public boolean isComplete() {
        return true;
    }
}
