package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the city list, newer than the version that the client holds.
 */
public class GetCityListRequest extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCityList;
    }

    public static class Params {
        public String version;
    }
}
