package unnamed;

/** Told when a marker of the map is tapped. */
public interface MarkerClickListener {
    void onMarkerClick(MapMarker marker);
}
