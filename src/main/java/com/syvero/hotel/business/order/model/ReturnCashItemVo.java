/*
 * One cash-back entry: its display name, amount and numeric type code.
 */
package com.syvero.hotel.business.order.model;

public class ReturnCashItemVo {
    static final long serialVersionUID = 7338308699972503465L;
    public String returnCashName;
    public float returnCashAmount;
    public int returnCashType;
}
