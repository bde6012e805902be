package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** The answer to a host accepting (or refusing) an order. */
public class ConfirmOrderResult implements Serializable {

    static final long serialVersionUID = 1L;

    public String orderNumber;
    public String confirmMessage;
}
