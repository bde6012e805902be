package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The price of a unit for a stay (not read by the app).
 */
public class unitPrice implements Serializable {
    static final long serialVersionUID = 1L;
}
