package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Registers this device on its first run: data carries the sealed device description.
 */
public class ClientRegisterRequestParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ClientRegister;
    }

    public static class Params {
        public String data;
    }
}
