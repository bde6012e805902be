package com.syvero.order.merchantorder.neworder.model.response;

import java.io.Serializable;
import java.util.List;

/** An order card of the merchant order list: its number, its service date and its buttons. */
public class MCOrderEntryModel implements Serializable {

    static final long serialVersionUID = 1L;

    public String orderNo;
    public String serviceDate;
    public List<ButtonsModel> buttons;
}
