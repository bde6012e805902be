package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** A person a ticket of an extra package is booked for. */
public class TicketContactInfoVo implements Serializable {
    static final long serialVersionUID = 1L;

    public String name;
}
