package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/** A group of a house's extra services; the first one stands for the group. */
public class unitGroupService implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<unitService> UnitGroupServiceList;
}
