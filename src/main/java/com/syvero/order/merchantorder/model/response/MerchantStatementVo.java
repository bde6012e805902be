package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** A statement that the payment of an order went into: its name and amount. */
public class MerchantStatementVo implements Serializable {

    static final long serialVersionUID = 1L;

    public String title;
    public String amount;
}
