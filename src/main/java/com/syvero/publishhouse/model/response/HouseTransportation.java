package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The traffic and surroundings texts of a house (HouseSurroundingsActivity edits them). */
public class HouseTransportation extends BaseHouseInfo {
    static final long serialVersionUID = 1L;

    public String locationIntroduction;
    public String surroundingIntroduction;
    /** The review state of the texts; 0 once they are saved again. */
    public int status;
}
