package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A notice of the notice centre (not read by the app).
 */
public class Notice implements Serializable {
    static final long serialVersionUID = 1L;
}
