/*
 * A hyperlink view model extended with a city's id, name and overseas flag.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.model.HyperLinkViewMode;

public class HotDestination extends HyperLinkViewMode {

    public boolean overseas;
    public int cityId;
    public String cityName;

    static final long serialVersionUID = 5012207709483886150L;

}
