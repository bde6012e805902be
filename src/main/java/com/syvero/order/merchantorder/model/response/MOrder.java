package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/**
 * An order of the (older) merchant order list: its ids, house and product, and its deposit. The
 * list's business-travel heading is given as an MOrder too, its texts in unitName and productName
 * and its page in businessTravelUrl.
 */
public class MOrder implements Serializable {

    static final long serialVersionUID = 1L;

    public String orderId;
    public String orderNumber;
    public int orderConfirmId;
    public String unitName;
    public String productName;
    public MOrderDeposit deposit;
    public String businessTravelUrl;
}
