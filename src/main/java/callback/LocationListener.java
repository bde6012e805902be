package callback;

/**
 * The listener of a locator.LocationClient: see locationcallback.LocationListener.
 */
public interface LocationListener extends locationcallback.LocationListener {
}
