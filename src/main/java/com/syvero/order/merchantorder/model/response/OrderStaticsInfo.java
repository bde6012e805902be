package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** The counts behind the badges of the order tabs. */
public class OrderStaticsInfo implements Serializable {

    static final long serialVersionUID = 1L;

    /** Orders to handle, and the same count as the badge shows it (such as "99+"). */
    public int penddingCount;
    public String penddingCountShow;
    /** Some order waits to be served (a dot, no number). */
    public boolean forServiceCount;
    public int waitCommentCount;
}
