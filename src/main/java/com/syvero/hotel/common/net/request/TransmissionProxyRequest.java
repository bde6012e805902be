package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * A call that the client server passes on to another service: pathName names the service's call,
 * params are its parameters.
 */
public class TransmissionProxyRequest extends AbsSyveRoRequestParams {

    public String pathName;
    public Object params;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.transmissionProxy;
    }

    public static class ProxyParams {
        public String xhsShareText;
    }
}
