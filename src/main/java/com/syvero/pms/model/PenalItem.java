/*
 * Penalty charged against one order check-in, with order id, check-in id, amount and a global id,
 * all set by the constructor.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class PenalItem implements Serializable{
    public long pmsOrderId;
    public String pmsCheckInId;
    public double penalty;
    public String globalId;

    public PenalItem(long pmsOrderId, String pmsCheckInId, double penalty, String globalId) {
        this.pmsOrderId = pmsOrderId;
        this.pmsCheckInId = pmsCheckInId;
        this.penalty = penalty;
        this.globalId = globalId;
    }

    static final long serialVersionUID = 1667664144056101386L;
}
