package unnamed;

/** The camera of a map: its centre and zoom level (handed to MapStatusChangeListener). */
public class MapStatus {
    public final MapLatLng target;
    public final float zoom;

    public MapStatus(MapLatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
