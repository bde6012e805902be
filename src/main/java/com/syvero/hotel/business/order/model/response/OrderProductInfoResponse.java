package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.business.product.model.ProductFilterModel;

import java.io.Serializable;

/** The product being booked as the order form returns it: its stock, the key of its cached price, its activity and the people counts it allows. */
public class OrderProductInfoResponse implements Serializable {
    static final long serialVersionUID = 1L;

    private int stock;
    private String cacheKey;
    private String activityInfo;
    private ProductFilterModel productFilter;

    public String getActivityInfo() {
        return activityInfo;
    }

    /** The people counts the product allows (current, minimum, maximum). */
    public ProductFilterModel getProductFilter() {
        return productFilter;
    }

    public int getStock() {
        return stock;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
