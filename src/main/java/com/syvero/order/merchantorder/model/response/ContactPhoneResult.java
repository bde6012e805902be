package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** The number to call an order's guest on. */
public class ContactPhoneResult implements Serializable {

    static final long serialVersionUID = 1L;

    public String linkMobile;
}
