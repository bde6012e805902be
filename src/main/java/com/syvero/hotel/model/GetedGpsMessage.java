package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Posted on the message bus when the start has located the device and resolved its city.
 */
public class GetedGpsMessage implements Serializable {
    static final long serialVersionUID = 1L;

    public static GetedGpsMessage obtain() {
        return new GetedGpsMessage();
    }
}
