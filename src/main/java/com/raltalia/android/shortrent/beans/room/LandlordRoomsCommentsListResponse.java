package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * One page of the comments on a landlord's rooms, with how many there are in all.
 */
public class LandlordRoomsCommentsListResponse implements Serializable {

    private int totalCount;
    private LandlordRoomsComment[] comments;

    public int getTotalCount() {
        return totalCount;
    }

    public LandlordRoomsComment[] getComments() {
        return comments;
    }
}
