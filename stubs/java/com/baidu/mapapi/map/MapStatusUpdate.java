package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for a Baidu map camera change (outside code, not served): the state to move to.
 */
public class MapStatusUpdate {

    final MapStatus status;
    /** A new centre that keeps the zoom, when status is null. */
    final LatLng target;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
        this.target = null;
    }

    MapStatusUpdate(LatLng target) {
        this.status = null;
        this.target = target;
    }

    /** The state this change leads to from the current one. */
    MapStatus apply(MapStatus current) {
        return status != null ? status : new MapStatus(target, current.zoom);
    }
}
