package com.syvero.hotel.model;

import java.io.Serializable;

public class FilterAreaModel implements Serializable {
    static final long serialVersionUID = 3113949031256101848L;

    /** A place that the keyword search found (an area, a landmark...), as the search lists it. */
    public String label;
    /** Its destination (city) id and name. */
    public int desId;
    public String desName;
}
