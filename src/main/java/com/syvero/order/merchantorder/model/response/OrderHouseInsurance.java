package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** The house insurance of an order: 1 and 3 may still be filled in (1 not yet, 3 to correct). */
public class OrderHouseInsurance implements Serializable {

    static final long serialVersionUID = 1L;

    public int insureStatus;
}
