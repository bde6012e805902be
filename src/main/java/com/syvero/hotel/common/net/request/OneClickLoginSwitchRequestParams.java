package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks which login ways the server allows.
 */
public class OneClickLoginSwitchRequestParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetOneClickLoginSwitch;
    }
}
