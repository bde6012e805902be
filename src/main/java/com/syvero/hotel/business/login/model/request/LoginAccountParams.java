/*
 * Request for logging in with a login name and password, tagged UserLogin; the credentials go in
 * the nested parameter, and the device uid and fixed version string sit beside it.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 账号登录
 */

public class LoginAccountParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 3866866460158851068L;

    /**
     * Created together with the object; both credential fields stay null until the caller fills
     * them.
     */
    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.deviceId at construction; later changes there are not reflected.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.UserLogin;
    }

    public static class RequestP {
        static final long serialVersionUID = 5514316375898017161L;
        /**
         * 用户登录名
         */
        public String loginName;

        /**
         * 用户登录密码
         */
        public String password;
    }
}
