package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** One address that the map's place search suggests for the typed text. */
public class MapSuggestion implements Serializable {
    static final long serialVersionUID = 1L;
    public String key;
    public String city;
    public String district;
    public double latitude;
    public double longitude;
}
