package locator;

import android.content.Context;

/**
 * The device locator under the name that the home search uses: see location.LocationClient.
 */
public class LocationClient extends location.LocationClient {

    public LocationClient(Context context) {
        super(context);
    }
}
