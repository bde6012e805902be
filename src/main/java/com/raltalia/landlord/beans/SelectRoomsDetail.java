/*
 * Plain serializable holder for one selectable room; numbers default to 0 and strings to null
 * until set.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A room offered when a landlord picks one for an order request (price per night in yuan).
 */
public class SelectRoomsDetail implements Serializable {
    /**
     * A long id that reads 0 when never set.
     */
    private long id;
    private String name;
    /**
     * Yuan, not fen as in the calendar beans: 288 means 288 yuan, so do not divide by 100 before
     * showing it.
     */
    private long dayPrice;
    private String imageURL;
    private String showAddress;
    private String roomrankName;
    /**
     * A plain count; it reads 0 both when unset and for a room reported with no bedrooms.
     */
    private int bedroomNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(long dayPrice) {
        this.dayPrice = dayPrice;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
    }

    public String getRoomrankName() {
        return roomrankName;
    }

    public void setRoomrankName(String roomrankName) {
        this.roomrankName = roomrankName;
    }

    public int getBedroomNum() {
        return bedroomNum;
    }

    public void setBedroomNum(int bedroomNum) {
        this.bedroomNum = bedroomNum;
    }
}
