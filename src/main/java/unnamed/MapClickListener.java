package unnamed;

/** Told when the map itself (not a marker) is tapped. */
public interface MapClickListener {
    void onMapClick(MapLatLng mapLatLng);
}
