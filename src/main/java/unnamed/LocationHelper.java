package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Location fixes for a screen (the house map's route start): the last known fix at start, then updates
 * from the network and GPS providers until stop. Without the permission or a provider there is no fix.
 */
public class LocationHelper {
    private final LocationManager manager;
    private MyLocationListener listener;
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationHelper(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(MyLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (manager == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                deliver(manager.getLastKnownLocation(provider));
                manager.requestLocationUpdates(provider, 10000L, 10f, systemListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(systemListener);
        }
    }

    private void deliver(Location location) {
        if (location != null && listener != null) {
            listener.onLocationReceived(new MapLatLng(location.getLatitude(), location.getLongitude()));
        }
    }
}
