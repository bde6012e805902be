package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The reply of starting a payment: the payment's GUID, the amount, the order, and the text to show once paid.
 */
public class PayTogetherContent implements Serializable {
    static final long serialVersionUID = 1L;

    public String GUID;
    public String payAmount;
    public orderInfo orderInfo;
    public String afterPayIntroForSuccess;
}
