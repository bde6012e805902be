package com.syvero.publishhouse.model.response;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * The server's answer to /geo/ReverseGeo (lat, lon): the platform's own province, city and
 * district (ids 0 when the point lies outside the served area) and the short address of the
 * point. localResult is the map's own reverse-geo result that led to the request; BMapFragment
 * sets it after the answer arrives.
 */
public class ReverseGeoResponse {
    public int localProvinceId;
    public String localProvince;
    public int localCityId;
    public String localCity;
    public int localDistrctId;
    public String localDistrct;
    public String shortAddress;
    public transient ReverseGeoCodeResult localResult;
}
