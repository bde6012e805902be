package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The user's prepay cards (not read by the app).
 */
public class GetPrepayCardContent implements Serializable {
    static final long serialVersionUID = 1L;
}
