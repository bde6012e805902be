package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A kind of home with its room types (number of bedrooms).
 */
public class RoomTypeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private RoomTypeInfo[] subvalues;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RoomTypeInfo[] getSubvalues() {
        return subvalues;
    }
}
