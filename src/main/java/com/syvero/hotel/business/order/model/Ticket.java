/*
 * Ticket product record with helpers for the per-unit cost and for the date a ticket starts, plus
 * equality keyed on ProductID alone.
 */
package com.syvero.hotel.business.order.model;

import java.util.Date;

import unnamed.DateParser;

public class Ticket {

    static final long serialVersionUID = -103591435561208154L;

    public String Name;
    public int ProductID;
    public float Amount;
    public String ImageURL;
    public String ServiceTime;
    public boolean IsActiveOnCheckInDate;
    public boolean IsNeedStickOnOrder;
    public int MinAvailableQuantityPerOrder;
    public int MaxAvailableQuantityPerOrder;
    public int TicketCount;
    public Date TicketUseTime;
    public int EnumAuthenticationMode;
    public int EnumAuthenticationStrength;

    /**
     * Divides Amount by TicketCount, treating zero or negative counts as 1 so it never divides by
     * zero; for example, 90 over a count of 3 gives 30, and 90 with a count of 0 gives 90.
     */
    public float getAmountPerDay() {
        return Amount / (TicketCount > 0 ? TicketCount : 1);
    }

    /**
     * For a check-in on the 10th, this yields the 10th when IsActiveOnCheckInDate is true and the
     * 11th when it is false.
     */
    public Date getTicketStartDate(Date checkIn) {
        return IsActiveOnCheckInDate ? checkIn : DateParser.addDays(checkIn, 1);
    }

    /**
     * Tickets with the same ProductID are equal even when their amounts or counts differ, so a set
     * keeps one ticket per product.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Ticket ticket = (Ticket) o;
        return ProductID == ticket.ProductID;
    }

    @Override
    public int hashCode() {
        // The seed string does not affect equality; the hash varies only with ProductID, matching
        // equals.
        int result = "ticket".hashCode();
        result = 31 * result + ProductID;
        return result;
    }
}
