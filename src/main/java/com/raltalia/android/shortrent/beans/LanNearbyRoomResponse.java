/*
 * Holds one page of a landlord's other rooms nearby, together with a total count.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A page of the landlord's other rooms nearby.
 */
public class LanNearbyRoomResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored apart from listRooms, so nothing here ties this count to that array's length.
     */
    private int totalNum;
    private com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo[] listRooms;

    public int getTotalNum() {
        return totalNum;
    }

    public com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo[] getListRooms() {
        return listRooms;
    }
}
