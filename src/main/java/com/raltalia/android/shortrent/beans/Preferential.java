/*
 * Pairs a minimum stay in nights with a discount; both fields have setters that store values
 * without checks.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A discount for a stay of at least bookingDays nights.
 */
public class Preferential implements Serializable {

    private static final long serialVersionUID = 1L;

    private int bookingDays;
    /**
     * The discount is text, not a number, so a caller must parse it before using it in a price.
     */
    private String discount;

    public int getBookingDays() {
        return bookingDays;
    }

    public void setBookingDays(int bookingDays) {
        this.bookingDays = bookingDays;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
