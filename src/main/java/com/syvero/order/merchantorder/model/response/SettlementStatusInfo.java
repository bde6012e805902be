package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** A step of an order's settlement: its status (see EnumSettlementStatus), what it says and when it happened. */
public class SettlementStatusInfo implements Serializable {

    static final long serialVersionUID = 1L;

    public int enumOrderSettlementStatus;
    public String title;
    public String desc;
    public String time;
}
