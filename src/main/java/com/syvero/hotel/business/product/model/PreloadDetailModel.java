package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

/**
 * The part of a house's detail that a list already has: its status (3 offline) and pictures.
 */
public class PreloadDetailModel implements Serializable {
    static final long serialVersionUID = 2507985149231868489L;
    public int unitStatus;
    public List<String> pictureList;
}
