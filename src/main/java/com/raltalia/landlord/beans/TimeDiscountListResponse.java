/*
 * Carries an array of TimeDiscountEntity, the element type RoomSimpleInfo also holds per room. The
 * array is null until set and is returned as the same reference.
 */
package com.raltalia.landlord.beans;

import com.raltalia.landlord.widget.timediscount.TimeDiscountEntity;

import java.io.Serializable;

public class TimeDiscountListResponse implements Serializable{

    private TimeDiscountEntity[] timeDiscount;

    public TimeDiscountEntity[] getTimeDiscount() {
        return timeDiscount;
    }

    public void setTimeDiscount(TimeDiscountEntity[] timeDiscount) {
        this.timeDiscount = timeDiscount;
    }
}
