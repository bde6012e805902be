package com.syvero.hotel.model;

import java.io.Serializable;

/** A label shown on a house (e.g. 优选); text is what it reads. */
public class BadgeModel implements Serializable {
    static final long serialVersionUID = 1050911431497240350L;

    public String text;
}
