package unnamed;

/** Told of each location fix that LocationHelper gets. */
public interface MyLocationListener {
    void onLocationReceived(MapLatLng location);
}
