package locationcallback;

import com.syvero.mapsdk.location.entity.TjLocation;

/**
 * Told, on the main thread, of the position that a LocationClient found (null when it found none).
 */
public interface LocationListener {
    void onReceiveLocation(TjLocation location);
}
