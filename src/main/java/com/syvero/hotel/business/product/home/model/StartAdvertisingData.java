package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

/**
 * The reply of the start-picture advertising call: the block that the splash shows.
 */
public class StartAdvertisingData implements Serializable {
    static final long serialVersionUID = 1L;

    public AdvertisingVo startPictureAdvertising;
}
