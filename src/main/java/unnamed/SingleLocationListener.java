package unnamed;

import android.location.LocationListener;
import android.os.Bundle;

/**
 * A location listener for a single fix: the subclass handles onLocationChanged (and removes
 * itself there); provider and status changes are ignored.
 */
public abstract class SingleLocationListener implements LocationListener {

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
