/*
 * Request for setting a new password with a reset token, tagged ResetPwd like ResetPwdParams. It
 * differs by carrying the password plus resetPasswordToken in its parameter and by adding uid and
 * version alongside.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 设置新密码
 */
public class SetPasswordParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 7956443632981759483L;

    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.deviceId at construction.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ResetPwd;
    }

    /**
     * Both fields are null until the caller sets them.
     */
    public static class RequestP {
        static final long serialVersionUID = 4907233850092075219L;
        /**
         * 密码
         */
        public String password;
        /**
         * resetPasswordToken
         */
        public String resetPasswordToken;
    }
}
