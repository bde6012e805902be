package com.syvero.house.publish.path.m.model;

import java.io.Serializable;

/**
 * One node of a check-in route ("house way"): a point on the way to the house with its photo and
 * note. A coordinate of Double.MAX_VALUE means the node has no position yet.
 */
public class RenleTorNode implements Serializable {
    static final long serialVersionUID = -2709937141474402395L;

    public long nodeId;
    public String imageUrl;
    public String description;
    public double latitude = Double.MAX_VALUE;
    public double longitude = Double.MAX_VALUE;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
