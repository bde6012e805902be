/*
 * Serializable wrapper carrying one VariousTripVo as the various-trip banner.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

public class VariousTripData implements Serializable {
    public VariousTripVo variousTripBanner;

    static final long serialVersionUID = -6097052201294620377L;
}
