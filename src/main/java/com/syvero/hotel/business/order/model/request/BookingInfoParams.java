package com.syvero.hotel.business.order.model.request;

import java.io.Serializable;

/** Dates, rooms and guests of a booking, sent with the order form, price and create requests. */
public class BookingInfoParams implements Serializable {
    static final long serialVersionUID = 1L;

    private String checkInDate;
    private String checkOutDate;
    private int bookingCount;
    private int peopleCount;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setBookingCount(int bookingCount) {
        this.bookingCount = bookingCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }
}
