package com.syvero.hotel.business.profile.model;

import java.io.Serializable;
import java.util.List;

/** The user's saved delivery addresses: how many, and the list. */
public class GetCustomerInvoicesContent implements Serializable {
    static final long serialVersionUID = 1L;

    public int count;
    public List<DeliveryAddress> list;
}
