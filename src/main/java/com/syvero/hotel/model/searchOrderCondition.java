package com.syvero.hotel.model;

import java.io.Serializable;

/** The filter of an order search: the status of the tab and the kind of orders (the list's order type). */
public class searchOrderCondition implements Serializable {
    static final long serialVersionUID = 1L;

    public int enumCustomerOrderStatus;
    public int orderType;
}
