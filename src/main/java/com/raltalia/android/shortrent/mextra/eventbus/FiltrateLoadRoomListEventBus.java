/*
 * A serializable value object that pairs a boolean load flag with an optional RoomSearchFilter.
 * Either value can be set through a constructor or a setter. The no-arg constructor leaves the
 * flag false and the filter null, and the one-argument constructor also leaves the filter null.
 */
package com.raltalia.android.shortrent.mextra.eventbus;

import com.raltalia.android.shortrent.beans.RoomSearchFilter;

import java.io.Serializable;

public class FiltrateLoadRoomListEventBus implements Serializable{
    private boolean isLoad;
    private RoomSearchFilter filter;

    public FiltrateLoadRoomListEventBus() {
    }

    public FiltrateLoadRoomListEventBus(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public FiltrateLoadRoomListEventBus(boolean isLoad, RoomSearchFilter filter) {
        this.isLoad = isLoad;
        this.filter = filter;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public RoomSearchFilter getFilter() {
        return filter;
    }

    public void setFilter(RoomSearchFilter filter) {
        this.filter = filter;
    }
}
