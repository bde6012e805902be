/*
 * Request for getting an SMS validation code, tagged SendValidateCode. Its nested parameter takes
 * login name, mobile, password, country code and validation mode, and uid plus version sit beside
 * it.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取短信验证码
 */
public class ValidateCodeParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 2253104143727845491L;


    public RequestP parameter = new RequestP();

    public String version = "android_214";
    public String uid = SyveRoApplication.deviceId;


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SendValidateCode;
    }

    /**
     * Carries both loginName and mobile, and neither has a default value; validateMode reads as 0
     * when it is unset.
     */
    public static class RequestP {
        static final long serialVersionUID = -8247672009393491652L;
        /**
         * 手机号或邮箱
         */
        public String loginName;
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 密码
         */
        public String password;
        /**
         * 国家代码
         */
        public String countryCode;
        /**
         * 验证方式
         */
        public int validateMode;
    }
}
