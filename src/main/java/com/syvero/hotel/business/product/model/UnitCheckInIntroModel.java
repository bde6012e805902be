package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * A check-in note of a unit (not read by the app).
 */
public class UnitCheckInIntroModel implements Serializable {
    static final long serialVersionUID = 1L;
}
