/*
 * Request for resetting a password by mobile number, tagged ResetPwd, a type SetPasswordParams
 * also returns. Here the new password travels with mobile, country code and business type, and no
 * uid or version is added.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 重置密码
 */
public class ResetPwdParams extends AbsSyveRoRequestParams {


    static final long serialVersionUID = -9094780605722193063L;

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ResetPwd;
    }

    /**
     * A bizCode left unset reads as 0.
     */
    public static class RequestP {
        static final long serialVersionUID = 4210079378825996334L;

        /**
         * 手机号
         */
        public String mobile;
        /**
         * 国家代码
         */
        public String countryCode;
        /**
         * 新密码
         */
        public String password;
        /**
         * 业务类型
         */
        public int bizCode;
    }
}
