/*
 * Nothing here sets these fields, so address and location stay null, as do the detail's strings.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for a Baidu reverse-geocoding result (outside code, not served).
 */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
    }

    private String address;
    private LatLng location;
    private AddressComponent addressDetail = new AddressComponent();

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
