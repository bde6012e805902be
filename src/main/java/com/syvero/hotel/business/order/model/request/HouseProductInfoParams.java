/*
 * Mutable holder for one house product's ids, activity text and total amount. It is filled through
 * setters and used as houseProductInfo in the create-order and order-form request parameters.
 */
package com.syvero.hotel.business.order.model.request;

public class HouseProductInfoParams {
    static final long serialVersionUID = 4834233800665166058L;
    private String activityInfo;
    private long houseId;
    private long productId;
    /**
     * Stays 0.0f until setTotalAmount is called, and no check keeps it non-negative or ties it to
     * any other price in the request.
     */
    private float totalAmount;

    public String getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }
}
