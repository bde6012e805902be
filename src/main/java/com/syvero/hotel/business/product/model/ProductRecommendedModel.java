/*
 * Serializable record of a recommended product. It holds a final price, an introduction, a tip
 * text, a start time span and a deleted flag, each behind a plain getter and setter; the flag uses
 * the isDeleted and setDeleted pair.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class ProductRecommendedModel implements Serializable {
    static final long serialVersionUID = 6466520986567423880L;
    /**
     * Stored as a float, so a price such as 0.1 is not exact; compare prices with a tolerance
     * rather than ==.
     */
    private float finalPrice;
    private String introduction;
    private boolean isDeleted;
    private long startTimeSpan;
    private String tip;

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getStartTimeSpan() {
        return startTimeSpan;
    }

    public void setStartTimeSpan(long startTimeSpan) {
        this.startTimeSpan = startTimeSpan;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

}
