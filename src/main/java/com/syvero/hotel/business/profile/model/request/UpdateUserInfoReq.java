package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Changes one item of the signed-in user's profile: its type (see UpdataInfoActivity's types; 4 is
 * the gender) and the new value.
 */
public class UpdateUserInfoReq extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.UpdateUserInfoNew;
    }

    public static class Parameter {
        public int type;
        public String value;
    }
}
