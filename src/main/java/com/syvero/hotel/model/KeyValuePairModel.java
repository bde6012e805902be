package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A key and its value, e.g. a page and the version of it the app has.
 */
public class KeyValuePairModel implements Serializable {
    static final long serialVersionUID = 2875494033590903023L;
    public String key;
    public String value;
}
