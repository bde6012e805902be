/*
 * Serializable location record: city id and name, place name, a typeLable string, a GeoPoint and
 * an integer condition type.
 */
package com.syvero.publishhouse.model.response;

import java.io.Serializable;

public class GeoPosition implements Serializable {
    static final long serialVersionUID = -8653405675522126419L;
    public int cityId;
    public String cityName;
    public String placeName;
    public String typeLable;
    public GeoPoint point;
    public int conditionType;
}
