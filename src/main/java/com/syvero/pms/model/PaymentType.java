package com.syvero.pms.model;

import java.io.Serializable;

/** A payment method of the PMS accounts (cash, transfer ...); the pickers show its name. */
public class PaymentType implements Serializable {

    static final long serialVersionUID = 1L;

    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
