package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The unit that an order books, as the booking pages hold it: its name and place, who may stay
 * (people and extra beds), and where it comes from.
 */
public class unitDetail implements Serializable {
    static final long serialVersionUID = 1L;

    public long unitID;
    public String unitName;
    public String cityName;
    public String address;
    public double latitude;
    public double longitude;
    public String defaultPictureURL;
    public boolean isRemark;
    public int minPeopleLimit;
    public int recommendedGuests;
    public int extraBedLimit;
    public int unitSourceType;

    /** The most people the unit takes: its recommended guests plus one per extra bed. */
    public int maxCheckInPersonCount() {
        return recommendedGuests + extraBedLimit;
    }

    /** One line of a price breakdown (a name and its amount), or one day's price (Date, Amount). */
    public static class PriceItem implements Serializable {
        static final long serialVersionUID = 1L;

        public String Key;
        public float Value;
        public String Date;
        public float Amount;
    }
}
