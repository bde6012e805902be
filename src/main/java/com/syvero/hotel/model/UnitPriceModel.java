package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A house's current price: what the guest pays and the price before discounts.
 */
public class UnitPriceModel implements Serializable {
    static final long serialVersionUID = 137719979833515108L;
    public long houseId;
    public float finalPrice;
    public float productPrice;
}
