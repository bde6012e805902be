/*
 * A titled group of hot destinations with one extra line of text.
 */
package com.syvero.hotel.business.product.home.model;

import java.util.List;

public class HotDestinationVo {
    public String title;


    public String text;

    public List<HotDestination> destinations;

    static final long serialVersionUID = 2514699508323500267L;
}
