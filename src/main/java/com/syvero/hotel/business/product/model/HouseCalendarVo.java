package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * One day of a house's calendar: the date (yyyy-MM-dd) and whether it can be booked (1) or not (0).
 */
public class HouseCalendarVo implements Serializable {
    static final long serialVersionUID = 3510209321169351706L;
    public String date;
    public int canBooking;

    public String getDate() {
        return date;
    }

    public int getCanBooking() {
        return canBooking;
    }
}
