package app.location;

/**
 * The shared search condition under the name that the start tasks use: see cache.LocationCache.
 */
public class LocationCache extends cache.LocationCache {
}
