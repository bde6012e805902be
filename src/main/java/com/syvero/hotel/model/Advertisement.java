package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * An advertisement that an ad layout shows (its content is not read by the app).
 */
public class Advertisement implements Serializable {
    static final long serialVersionUID = 1L;
}
