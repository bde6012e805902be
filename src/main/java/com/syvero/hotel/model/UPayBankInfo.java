package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A bank that UnionPay offers (not read by the app).
 */
public class UPayBankInfo implements Serializable {
    static final long serialVersionUID = 1L;
}
