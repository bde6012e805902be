package com.syvero.publishhouse.model.response;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/** One address that the map's place search suggests for the typed text. */
public class MapSuggestion implements Serializable {
    static final long serialVersionUID = 1L;
    public String key;
    public String city;
    public String district;
    public double latitude;
    public double longitude;
    /** The map point of a suggestion from the map's own place search, and that place's id. */
    public transient LatLng pt;
    public String uid;

    public MapSuggestion() {
    }

    public MapSuggestion(LatLng pt, String key) {
        this(pt, key, null);
    }

    public MapSuggestion(LatLng pt, String key, String uid) {
        this.pt = pt;
        this.key = key;
        this.uid = uid;
        if (pt != null) {
            this.latitude = pt.latitude;
            this.longitude = pt.longitude;
        }
    }
}
