package unnamed;

/** Told as the map's camera (centre, zoom) starts, goes on and finishes changing. */
public interface MapStatusChangeListener {
    void onMapStatusChangeStart(MapStatus mapStatus);

    void onMapStatusChangeStartWithReason(MapStatus mapStatus, int reason);

    void onMapStatusChange(MapStatus mapStatus);

    void onMapStatusChangeFinish(MapStatus mapStatus);
}
