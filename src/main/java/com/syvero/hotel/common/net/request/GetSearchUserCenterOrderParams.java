package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the orders that the user centre shows.
 */
public class GetSearchUserCenterOrderParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetSearchUserCenterOrder;
    }
}
