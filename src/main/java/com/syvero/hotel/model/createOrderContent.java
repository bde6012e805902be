package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The reply of the order creation (not read by the app).
 */
public class createOrderContent implements Serializable {
    static final long serialVersionUID = 1L;
}
