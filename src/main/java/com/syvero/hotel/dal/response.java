package com.syvero.hotel.dal;

import java.io.Serializable;

/**
 * The envelope of a client-API reply: errorCode (0 when the call worked) and errorMessage; each
 * reply type adds its own content.
 */
public class response implements Serializable {
    public int errorCode;
    public String errorMessage;
}
