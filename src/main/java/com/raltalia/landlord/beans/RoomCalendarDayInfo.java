package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * One day of a room's calendar: its date ("yyyy-MM-dd"), price in fen, rooms left, whether it can
 * be rented, and the kind of price it carries (2 weekday price, 3 weekend price, 6 weekend without
 * its own price, as CalendarModel sets them).
 */
public class RoomCalendarDayInfo implements Serializable {
    private String date;

    private long price;

    private int stock;

    private int type;

    private boolean rent;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRent() {
        return rent;
    }

    public void setRent(boolean rent) {
        this.rent = rent;
    }
}
