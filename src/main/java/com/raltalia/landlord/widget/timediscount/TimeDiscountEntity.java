package com.raltalia.landlord.widget.timediscount;

import java.io.Serializable;

/**
 * A time-limited discount: from startDate to endDate ("yyyy-MM-dd"), stays of at least
 * checkinDay nights get the discount (5.0 = 50% of the price ... 9.9). Sent to the server as JSON
 * by RoomPriceActivity.
 */
public class TimeDiscountEntity implements Serializable {
    private String startDate;
    private String endDate;
    private int checkinDay;
    private double discount;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getCheckinDay() {
        return checkinDay;
    }

    public void setCheckinDay(int checkinDay) {
        this.checkinDay = checkinDay;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    @Override
    public String toString() {
        return "TimeDiscountEntity{startDate=" + startDate + ", endDate=" + endDate
                + ", checkinDay=" + checkinDay + ", discount=" + discount + "}";
    }
}
