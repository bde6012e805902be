/*
 * Pairs one palace-house section with one great-new-house section in a single value.
 */
package com.syvero.hotel.business.product.home.model;

public class ExcellentHouseVo {
    public PalaceHouseVo palaceHouseItem;
    public GreatHouse greatNewHouseItem;
    static final long serialVersionUID = 7485138727364456300L;
}
