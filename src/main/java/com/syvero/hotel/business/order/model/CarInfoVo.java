package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** The car of a booked pick-up service; the app only carries it. */
public class CarInfoVo implements Serializable {
    static final long serialVersionUID = 1L;
}
