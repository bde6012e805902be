package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * What the user holds to pay with: account balance, gift cards, taste vouchers and points.
 */
public class CustomerCardInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public float accountBalance;
    public float giftCardAmount;
    public float tasteVoucherAmount;
    public int totalPoint;
}
