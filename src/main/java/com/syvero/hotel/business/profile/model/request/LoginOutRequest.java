/*
 * Request for signing out. The constructor copies the token and device id into the nested
 * parameter, and getEnumType names UserLogout.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Signs the user of userToken out on this device.
 */
public class LoginOutRequest extends AbsSyveRoRequestParams {

    public RequestP parameter = new RequestP();

    /**
     * Both values are stored exactly as given, null included; nothing here checks them.
     */
    public LoginOutRequest(String userToken, String deviceId) {
        parameter.userToken = userToken;
        parameter.deviceId = deviceId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.UserLogout;
    }

    public static class RequestP {
        public String userToken;
        public String deviceId;
    }
}
