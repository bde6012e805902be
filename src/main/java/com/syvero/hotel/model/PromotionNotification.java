package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A promotion notification (not read by the app).
 */
public class PromotionNotification implements Serializable {
    static final long serialVersionUID = 1L;
}
