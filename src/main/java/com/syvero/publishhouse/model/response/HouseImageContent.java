package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The photos part of a house as the photo screens edit it: its unit and its photos in order. */
public class HouseImageContent implements Serializable {
    static final long serialVersionUID = 1L;

    public String houseUnitId;
    /** The review status of the photos; 0 once they are saved. */
    public int status;
    public List<HouseImages> houseImages = new ArrayList<>();
}
