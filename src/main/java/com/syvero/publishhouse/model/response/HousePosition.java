package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The position part of a house in the publish flow (address and map point); saved with updatehouseposition. */
public class HousePosition extends BaseHouseInfo {
    static final long serialVersionUID = 7311086532871640301L;

    /** Where the house comes from (1 by default); the steps are opened with it. */
    public int houseResource;
    public String unitGuid;
    /** 1 for a house abroad. */
    public int isOversea;

    public int getHouseResource() {
        return houseResource;
    }

    public String getUnitGuid() {
        return unitGuid;
    }

    public int getIsOversea() {
        return isOversea;
    }
}
