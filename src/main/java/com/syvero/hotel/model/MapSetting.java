package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The map to use in one region (its name and keys), from the home config.
 */
public class MapSetting implements Serializable {
    static final long serialVersionUID = 1L;

    public String mapName;
    public String staticKey;
    public String interactiveKey;
}
