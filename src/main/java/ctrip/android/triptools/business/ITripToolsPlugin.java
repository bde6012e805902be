package ctrip.android.triptools.business;

import com.facebook.flipper.core.FlipperConnection;

/**
 * The base of the trip-tools Flipper plugins: when the desktop connects, the plugin registers
 * its requests on the connection (runBusiness); onDisconnect lets it drop the connection.
 */
public abstract class ITripToolsPlugin {

    public void onConnect(FlipperConnection connection) {
        runBusiness(connection);
    }

    public abstract void runBusiness(FlipperConnection connection);

    public void onDisconnect() {
    }
}
