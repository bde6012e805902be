package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks whether the signed-in user has put up a first house (the user, with the account set, is
 * the parameter).
 */
public class CheckFirstHouseRequestParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckFirstHouse;
    }
}
