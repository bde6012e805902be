package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The reply of binding a prepay card (not read by the app).
 */
public class BindPrepayCardContent implements Serializable {
    static final long serialVersionUID = 1L;
}
