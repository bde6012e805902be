/*
 * A request with no fields of its own; only getEnumType matters, and it names GetUserInfo as the
 * request type.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the signed-in user's profile.
 */
public class GetUserInfoReq extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUserInfo;
    }
}
