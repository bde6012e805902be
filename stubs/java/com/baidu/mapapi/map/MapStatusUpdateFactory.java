package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map's camera change factory (outside code, not served).
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(new MapStatus(latLng, zoom));
    }

    /**
     * Centres the bounds; the zoom is the highest at which they fit a width x height pixel view,
     * with 256-pixel tiles at zoom 0.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        double spanLng = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
        double spanLat = Math.max(1e-9, bounds.northeast.latitude - bounds.southwest.latitude);
        double zoomLng = Math.log(Math.max(1, width) * 360.0 / (256 * spanLng)) / Math.log(2);
        double zoomLat = Math.log(Math.max(1, height) * 360.0 / (256 * spanLat)) / Math.log(2);
        float zoom = (float) Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, Math.min(zoomLng, zoomLat)));
        return new MapStatusUpdate(new MapStatus(bounds.getCenter(), zoom));
    }

    /** Moves the centre to the point and keeps the zoom. */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng);
    }
}
