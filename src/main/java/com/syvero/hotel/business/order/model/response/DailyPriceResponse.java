package com.syvero.hotel.business.order.model.response;

import java.io.Serializable;

/** A service's price on one day. */
public class DailyPriceResponse implements Serializable {
    static final long serialVersionUID = 1L;

    public String day;
    public float amount;
}
