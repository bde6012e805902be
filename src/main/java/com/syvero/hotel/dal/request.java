package com.syvero.hotel.dal;

import java.io.Serializable;

/**
 * A client-API request body: the function it calls (type) and, in each subclass, its parameter.
 */
public class request implements Serializable {
    public transient EnumRequestType type;

    public EnumRequestType getEnumType() {
        return type;
    }
}
