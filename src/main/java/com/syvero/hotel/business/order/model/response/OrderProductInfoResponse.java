package com.syvero.hotel.business.order.model.response;

import java.io.Serializable;

/** The product being booked as the order form returns it: its stock and the key of its cached price. */
public class OrderProductInfoResponse implements Serializable {
    static final long serialVersionUID = 1L;

    private int stock;
    private String cacheKey;

    public int getStock() {
        return stock;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
