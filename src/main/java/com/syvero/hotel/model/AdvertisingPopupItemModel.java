package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The popup of an advertising (its content is not read by the app).
 */
public class AdvertisingPopupItemModel implements Serializable {
    static final long serialVersionUID = 1L;
}
