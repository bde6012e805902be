package com.syvero.mapsdk.mapapi.model;

import java.io.Serializable;

public class TjLatLng implements Serializable {
    static final long serialVersionUID = 4290706995867514740L;
}
