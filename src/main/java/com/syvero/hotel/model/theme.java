package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A theme: a set of houses picked around one idea.
 */
public class theme implements Serializable {
    static final long serialVersionUID = 82489995765129510L;
    public int id;
    public String name;
    public String pictureUrl;
}
