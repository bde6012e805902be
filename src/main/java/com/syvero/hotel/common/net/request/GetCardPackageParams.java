package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the signed-in user's card packet (gift cards, vouchers, red packets).
 */
public class GetCardPackageParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCardPackage;
    }
}
