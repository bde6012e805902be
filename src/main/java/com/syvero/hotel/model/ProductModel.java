/*
 * A read-only product value. Every field is private, with a getter and no setter, and the class
 * has no constructor that takes values. An instance therefore holds Java defaults (0, false, null)
 * unless something outside the class fills its fields, such as a deserializer that writes fields
 * directly.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

/** One bookable product of a house, as the product list (GetProductResponse) gives it. */
public class ProductModel implements Serializable {
    static final long serialVersionUID = 2063332617312575567L;

    private int id;
    private String name;
    private int productPackageId;
    private String activityInfo;
    /**
     * Kept beside disallowBookingReason; neither getter derives one from the other, so callers
     * read both.
     */
    private boolean allowBooking;
    private String disallowBookingReason;
    private float finalPrice;
    private float productPrice;
    private String defaultProductTip;
    private int defaultProductStatus;
    private boolean quickBooking;
    /**
     * Unlike quickBooking, its getter is named getIsExpressBooking, not isExpressBooking.
     */
    private boolean isExpressBooking;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProductPackageId() {
        return productPackageId;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public boolean isAllowBooking() {
        return allowBooking;
    }

    public String getDisallowBookingReason() {
        return disallowBookingReason;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public String getDefaultProductTip() {
        return defaultProductTip;
    }

    public int getDefaultProductStatus() {
        return defaultProductStatus;
    }

    public boolean isQuickBooking() {
        return quickBooking;
    }

    public boolean getIsExpressBooking() {
        return isExpressBooking;
    }
}
