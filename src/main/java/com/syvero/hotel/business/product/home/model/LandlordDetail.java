/*
 * One landlord's name, hotel id, logo URL, overall score and welcome text.
 */
package com.syvero.hotel.business.product.home.model;

public class LandlordDetail {
    public String landlordName;
    public int hotelId;
    public String logoURL;
    public float overall;
    public String welcome;
    static final long serialVersionUID = 5537850663537132548L;
}
