package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the city and address at a position.
 */
public class GeocoderRequestParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.geocoder;
    }

    public static class Params {
        public String latitude;
        public String longitude;
    }
}
