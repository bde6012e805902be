package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * The room of an order as the order list receives it (the order's room object): its id, title,
 * main picture and lease type name.
 */
public class OrderRoomInfo implements Serializable {

    private long id;
    private String title;
    private String mainImage;
    private String leaseTypeName;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getLeaseTypeName() {
        return leaseTypeName;
    }
}
