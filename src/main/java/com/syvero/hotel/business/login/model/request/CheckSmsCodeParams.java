/*
 * Request for checking an SMS verification code, tagged checkSmsCode; the mobile, country code and
 * business type go in the nested parameter, and no uid or version is added.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 校验验证码
 */
public class CheckSmsCodeParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 8188235467422758534L;
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.checkSmsCode;
    }

    /**
     * bizCode is a primitive int, so it reads as 0 when the caller leaves it unset.
     */
    public static class RequestP {
        static final long serialVersionUID = -2160062691681131105L;
        /**
         * 国际代码
         */
        public String countryCode;
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 业务类型
         */
        public int bizCode;
    }
}
