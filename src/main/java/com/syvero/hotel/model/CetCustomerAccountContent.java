package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the movements of the user's cash account.
 */
public class CetCustomerAccountContent implements Serializable {
    static final long serialVersionUID = 1L;

    public List<BalanceRecord> list;
}
