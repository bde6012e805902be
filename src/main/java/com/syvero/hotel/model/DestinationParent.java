package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A group of destinations (not read by the app).
 */
public class DestinationParent implements Serializable {
    static final long serialVersionUID = 1L;
}
