/*
 * Request for checking whether a validation code is valid, tagged CheckValidateCode, the same type
 * ResetPwdValidateParams returns. This one carries mobile, country code and validation mode, while
 * that one carries only the mode.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 检验验证码是否有效
 */
public class CheckVerifyCodeParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 2574232200906328775L;


    public RequestP parameter = new RequestP();

    public String version = "android_214";
    public String uid = SyveRoApplication.deviceId;


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckValidateCode;
    }

    /**
     * validateMode is an int, so a mode the caller never sets reads as 0 rather than being absent.
     */
    public static class RequestP {
        static final long serialVersionUID = 1233645044525551125L;
        /**
         * 手机号
         */
        public String mobile;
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
