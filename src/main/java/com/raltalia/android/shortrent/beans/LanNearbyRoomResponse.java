package com.raltalia.android.shortrent.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the landlord's other rooms nearby.
 */
public class LanNearbyRoomResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int totalNum;
    private ArrayList<com.raltalia.android.shortrent.beans.order.RoomSimpleInfo> listRooms;

    public int getTotalNum() {
        return totalNum;
    }

    public ArrayList<com.raltalia.android.shortrent.beans.order.RoomSimpleInfo> getListRooms() {
        return listRooms;
    }
}
