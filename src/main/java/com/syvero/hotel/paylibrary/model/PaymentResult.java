package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;

/** The outcome of a payment: 0 success, -1 failure, -2 cancelled, and the message to show. */
public class PaymentResult implements Serializable {
    public static final long serialVersionUID = 1L;

    public int resultCode;
    public String message;

    public PaymentResult(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }
}
