package com.raltalia.android.shortrent.modules.order.bean;

import com.raltalia.android.shortrent.modules.detail.bean.Price;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The prices of a room for the booked nights, one Price per day.
 */
public class RoomPriceEntity implements Serializable {

    private ArrayList<Price> items;

    public ArrayList<Price> getItems() {
        return items;
    }
}
