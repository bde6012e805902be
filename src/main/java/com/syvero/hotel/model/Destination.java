package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A destination of the destination groups (not read by the app).
 */
public class Destination implements Serializable {
    static final long serialVersionUID = 1L;
}
