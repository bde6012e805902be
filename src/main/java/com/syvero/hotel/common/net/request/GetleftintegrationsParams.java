package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for one page of the user's points that are left, with their expiry.
 */
public class GetleftintegrationsParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.Getleftintegrations;
    }

    public static class Params {
        public int pageIndex;
        public int pageSize;
    }
}
