/*
 * Request tagged GetGeoFilter for the districts, business areas and landmarks of one destination,
 * given by destId. GeoFilterParameter is a static nested class, so it can be built without a
 * request instance.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p/>
 * 行政区域，商圈以及地标
 */
public class GeoFilterParams extends AbsSyveRoRequestParams {
    public GeoFilterParameter parameter = new GeoFilterParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetGeoFilter;
    }

    public static class GeoFilterParameter {
        public int destId;
        static final long serialVersionUID = -1853775313422255809L;
    }
    static final long serialVersionUID = 5869302027565404787L;

}
