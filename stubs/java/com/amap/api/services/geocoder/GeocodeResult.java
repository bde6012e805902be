package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap geocoding result (outside code): never delivered here.
 */
public class GeocodeResult {
}
