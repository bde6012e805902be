/*
 * Serializable response content: a list of MobileUnitCard entries and a version string.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.MobileUnitCard;

import java.io.Serializable;
import java.util.List;

public class UnitCardsResponseContent implements Serializable {
    static final long serialVersionUID = -1676802378044062031L;
    public List<MobileUnitCard> cards;
    public String version;
}
