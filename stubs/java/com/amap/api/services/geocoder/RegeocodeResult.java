package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap reverse geocoding result (outside code).
 */
public class RegeocodeResult {

    public static class RegeocodeAddress {
        public String getFormatAddress() {
            return null;
        }
    }

    private final RegeocodeQuery query;

    RegeocodeResult(RegeocodeQuery query) {
        this.query = query;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    /** No geocoding service here: there is no address. */
    public RegeocodeAddress getRegeocodeAddress() {
        return null;
    }
}
