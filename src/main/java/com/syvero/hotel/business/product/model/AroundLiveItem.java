package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * A place around a house (a shop, a sight, a bar): its name, picture, address, distance and, for food, the price per person.
 */
public class AroundLiveItem implements Serializable {
    static final long serialVersionUID = 2542968162478870893L;
    public String name;
    public String picture;
    public String address;
    public String distance;
    public String price;
}
