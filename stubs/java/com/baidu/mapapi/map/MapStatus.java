package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map's camera state (outside code, not served): the point in the middle
 * of the map and the zoom level.
 */
public class MapStatus {

    public final LatLng target;
    public final float zoom;
    /** The stand-in map neither rotates nor offsets its target from the view's origin. */
    public final float rotate = 0;
    public final Point targetScreen = new Point();

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = 12;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
