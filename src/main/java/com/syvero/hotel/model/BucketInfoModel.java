package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The A/B bucket that the bucket service put the client in (not read by the app).
 */
public class BucketInfoModel implements Serializable {
    static final long serialVersionUID = 1L;
}
