package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu geocoder callback (outside code, not served).
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
