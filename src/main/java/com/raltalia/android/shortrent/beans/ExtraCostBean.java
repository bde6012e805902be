/*
 * Carries one extra cost of an order as five text fields with getters only; the class never
 * assigns them itself.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * An extra cost of an order (cleaning, heating...).
 */
public class ExtraCostBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The price is kept as text, not a number, so any sum needs the caller to parse it first.
     */
    private String price;
    private String priceTitle;
    private String unit;
    private String desc;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTitle() {
        return priceTitle;
    }

    public String getUnit() {
        return unit;
    }

    public String getDesc() {
        return desc;
    }
}
