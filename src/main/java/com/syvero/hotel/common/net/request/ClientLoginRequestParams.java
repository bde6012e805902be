package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * The client login of the start: data carries the sealed device description.
 */
public class ClientLoginRequestParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ClientLogin;
    }

    public static class Params {
        public String data;
    }
}
