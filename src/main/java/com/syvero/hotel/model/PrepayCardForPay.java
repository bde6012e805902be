package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A prepay card that can pay an order: its number and password, what is left and what this payment takes, and how it may be used.
 */
public class PrepayCardForPay implements Serializable {
    static final long serialVersionUID = 1L;

    public String cardNumber;
    public String cardPwd;
    public Float balance;
    public float cardLeftAmount;
    public float useAmount;
    public Integer cardUseType;
}
