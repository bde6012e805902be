/*
 * Pairs a title with an AdvertisingModel; it is serializable so it can travel inside
 * VariousTripData.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.model.AdvertisingModel;

import java.io.Serializable;

public class VariousTripVo implements Serializable {
    public String title;

    public AdvertisingModel advertising;

    static final long serialVersionUID = 6892512802505071636L;
}
