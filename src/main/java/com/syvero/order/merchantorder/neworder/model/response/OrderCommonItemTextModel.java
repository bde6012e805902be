package com.syvero.order.merchantorder.neworder.model.response;

import java.io.Serializable;
import java.util.List;

/** A line of an order's money: a title and its amount (the amount before a discount struck through), with its fee items. */
public class OrderCommonItemTextModel implements Serializable {

    static final long serialVersionUID = 1L;

    public String title;
    public String value;
    public String amount;
    public String orgAmount;
    public List<AddPeopleFeesAndOrderUnitFeesInfo> kvFees;
}
