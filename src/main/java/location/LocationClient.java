/*
 * start reads the last known fix of each enabled provider and reports the newest one. If providers
 * are on but none has a fix, it registers a single-use listener on the first enabled provider,
 * network before GPS, and that listener removes itself on its first update. Every result, null
 * included, reaches the listener through a post to the main looper, so the listener is never
 * called inside start. pending holds the one outstanding system listener, and stopLocation
 * unregisters it.
 */
package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syvero.mapsdk.location.entity.TjLocation;

import locationcallback.LocationListener;

/**
 * Finds the device's position once per start, through the system's location service: the last
 * known fix of the network or GPS provider when there is one, else the next fix that a provider
 * reports. Without the location permission, or with no provider on, the listener is told null.
 */
public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private android.location.LocationListener pending;

    public LocationClient(Context context) {
        // The application context is kept when there is one, so a long-lived client does not hold
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        start();
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service or no permission, null is reported and no provider is touched.
        if (manager == null || !hasPermission()) {
            report(null);
            return;
        }
        String provider = null;
        Location best = null;
        // Because of this order, provider ends up as the first enabled one, network before GPS.
        // That is the provider asked for updates below.
        for (String name : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (!manager.isProviderEnabled(name)) {
                continue;
            }
            if (provider == null) {
                provider = name;
            }
            Location last = manager.getLastKnownLocation(name);
            // The newer fix wins. For example, a network fix at time 1000 and a GPS fix at time
            // 2000 give the GPS fix. On equal times the network fix stays.
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            report(new TjLocation(best));
        } else if (provider == null) {
            report(null);
        } else {
            // Any listener left from an earlier start is dropped, so only one wait is ever
            // registered.
            stopLocation();
            pending = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The listener is unregistered before reporting, so a stream of updates yields
                    // a single report.
                    stopLocation();
                    report(new TjLocation(location));
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            // A minimum time and distance of zero ask for the first fix at once, delivered on the
            // main looper.
            manager.requestLocationUpdates(provider, 0L, 0f, pending, Looper.getMainLooper());
        }
    }

    /** Stops waiting for a fix. */
    public void stopLocation() {
        if (pending != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(pending);
            }
            // Clearing pending makes a second stopLocation do nothing.
            pending = null;
        }
    }

    private boolean hasPermission() {
        // Either the fine or the coarse permission is enough.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(final TjLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so a listener set or cleared after the
                // post decides who is told.
                if (listener != null) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
