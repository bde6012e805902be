package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.HouseCredential;

import java.io.Serializable;

/**
 * The brief of one house unit that the landlord's house list hands to the publish overview and the
 * qualification screens (extra "base_in_data"): its ids, title, active state and credential item.
 */
public class HouseBrifeInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public String unitGuid;
    public String houseUnitEditId;
    public String name;
    /** HouseActiveState value of the unit. */
    public int isActive;
    public HouseCredential houseCredential;
    public boolean canClickableByStatus;

    /** Whether the unit's state lets the overview items be opened. */
    public boolean isCanClickableByStatus() {
        return canClickableByStatus;
    }
}
