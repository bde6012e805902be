package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The inventory of a sale product (not read by the app).
 */
public class inventoryResponse implements Serializable {
    static final long serialVersionUID = 1L;
}
