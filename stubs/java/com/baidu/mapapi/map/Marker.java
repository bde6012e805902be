package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for a Baidu map marker (outside code, not served): an icon at a point, which can be
 * put above the others.
 */
public class Marker extends Overlay {

    private LatLng position;
    private BitmapDescriptor icon;
    private boolean onTop;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setToTop() {
        onTop = true;
    }
}
