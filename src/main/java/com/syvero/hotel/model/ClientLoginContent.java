package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The client-login answer: the device's A/B group (enumABFlag, 0 for none) and the kind of test.
 */
public class ClientLoginContent implements Serializable {
    static final long serialVersionUID = 1L;

    public int enumABFlag;
    public int enumABType;
}
