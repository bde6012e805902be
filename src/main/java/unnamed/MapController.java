package unnamed;

import java.util.List;

/** Moves the camera of a TujiaMap: to a point, to a point and zoom level, or to fit a set of points. */
public class MapController {
    private final TujiaMap map;

    MapController(TujiaMap map) {
        this.map = map;
    }

    public void animateTo(MapLatLng target, boolean animate, int durationMs) {
        map.setMapStatus(new MapStatus(target, map.getMapStatus().zoom));
    }

    public void setCenterAndZoom(MapLatLng target, int zoom, boolean animate, int durationMs) {
        map.setMapStatus(new MapStatus(target, zoom));
    }

    /** Centres on the bounds of the points; no points leave the camera where it is. */
    public void zoomToSpan(List<MapLatLng> points, int width, int height, boolean animate) {
        if (points == null || points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (MapLatLng p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        // about one zoom level per halving of the span, from the whole world (360 degrees) at level 1
        float zoom = span <= 0 ? map.getMapStatus().zoom
                : (float) Math.max(3, Math.min(19, Math.floor(Math.log(360 / span) / Math.log(2))));
        map.setMapStatus(new MapStatus(new MapLatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }
}
