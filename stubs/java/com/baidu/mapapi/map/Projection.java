package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map's screen projection (outside code, not served): a plain linear
 * mapping around the camera's centre, 256 * 2^zoom pixels for 360 degrees, with the centre in
 * the middle of the map view.
 */
public class Projection {

    private final LatLng center;
    private final double pixelsPerDegree;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.center = status.target != null ? status.target : new LatLng(0, 0);
        this.pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - center.longitude) * pixelsPerDegree);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - center.latitude) * pixelsPerDegree);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(center.latitude - (point.y - height / 2.0) / pixelsPerDegree,
                center.longitude + (point.x - width / 2.0) / pixelsPerDegree);
    }
}
