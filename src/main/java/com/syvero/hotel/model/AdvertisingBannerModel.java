package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The banner block of an advertising (its content is not read by the app).
 */
public class AdvertisingBannerModel implements Serializable {
    static final long serialVersionUID = 1L;
}
