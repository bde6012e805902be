/*
 * Pairs one date with a charge amount as a plain public-field record.
 */
package com.syvero.hotel.model;

import java.util.Date;

public class ProductRateChargeItemVo {
    static final long serialVersionUID = -5829852419345405834L;
    public Date Date;
    public float Amount;
}
