package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * One movement of the user's cash account: what it was (type), the amount (positive in, negative
 * out) and when.
 */
public class BalanceRecord implements Serializable {
    static final long serialVersionUID = 1L;

    public String type;
    public float amount;
    public String createtime;

    /** The amount as shown: signed, two decimals ("+20.00", "-8.50"). */
    public String amount() {
        return String.format(Locale.US, "%+.2f", amount);
    }
}
