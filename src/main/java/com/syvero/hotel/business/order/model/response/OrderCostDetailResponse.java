package com.syvero.hotel.business.order.model.response;

import java.io.Serializable;

/** One line of a price group: its name and amount. */
public class OrderCostDetailResponse implements Serializable {
    static final long serialVersionUID = 1L;

    private String costName;
    private double amount;

    public String getCostName() {
        return costName;
    }

    public double getAmount() {
        return amount;
    }
}
