package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks how many red packets the signed-in user holds.
 */
public class GetRedpacketCountParameter extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetRedpacketCount;
    }
}
