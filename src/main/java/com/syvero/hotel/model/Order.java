package com.syvero.hotel.model;

import java.io.Serializable;

/** An order of the older order list; its fields are read by the screens that show it. */
public class Order implements Serializable {
    static final long serialVersionUID = 1L;

    public long orderId;
    public String unitName;
    public String orderStatusName;
}
