package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hotels of the user's cash account and their balances.
 */
public class CetCustomerAccountContent implements Serializable {
    static final long serialVersionUID = 1L;

    public List<Object> list;
}
