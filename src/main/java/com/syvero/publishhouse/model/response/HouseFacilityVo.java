package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import java.util.List;

/** The facilities part of a house in the publish flow; saved with updatehousefacility. */
public class HouseFacilityVo extends BaseHouseInfo {
    static final long serialVersionUID = 5932917214437011284L;

    /** The facilities the house has (their enum values). */
    public List<Integer> enumHouseFacilities;
    /** 0 while the house has never been published. */
    public int status;
    /** Whether the house has been committed for review, after which it needs facilities. */
    public boolean commited;

    public boolean isCommited() {
        return commited;
    }

    /** As the facilities step checks it: at least one facility. */
    @Override
    public boolean isComplete() {
        return enumHouseFacilities != null && !enumHouseFacilities.isEmpty();
    }
}
