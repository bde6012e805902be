package com.syvero.order.merchantorder.model;

import java.io.Serializable;

/** A reason that a host may give for refusing an order; a custom reason asks for the host's own words. */
public class OrderRejectionReason implements Serializable {

    static final long serialVersionUID = 1L;

    public int id;
    public String name;
    /** The reason is the host's own text ("其他"). */
    public boolean isCustom;
    /** Refusing for this reason offers to close the room on the order's nights. */
    public boolean isCheckOptionCloseRoomStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCustom() {
        return isCustom;
    }
}
