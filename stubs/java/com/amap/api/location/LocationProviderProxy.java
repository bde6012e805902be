package com.amap.api.location;

/**
 * Stand-in for the AMap provider names (outside code).
 */
public class LocationProviderProxy {

    public static final String AMapNetwork = "lbs";
}
