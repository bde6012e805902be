package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The counts of the user's orders.
 */
public class OrderSummaryInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public int totalOrderCount;
}
