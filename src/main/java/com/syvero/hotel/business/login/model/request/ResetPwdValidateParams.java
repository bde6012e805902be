/*
 * Request tagged CheckValidateCode, the type CheckVerifyCodeParams also uses, but its nested
 * parameter holds only the validation mode, with no mobile or country code.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 检验重置密码验证码是否有效
 */
public class ResetPwdValidateParams extends AbsSyveRoRequestParams {


    static final long serialVersionUID = 6842014203535711135L;


    public RequestP parameter = new RequestP();

    public String version = "android_214";
    public String uid = SyveRoApplication.deviceId;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckValidateCode;
    }

    public static class RequestP {
        static final long serialVersionUID = -7062772321020856450L;

        /**
         * Primitive int, so it reads as 0 until assigned.
         */
        public int validateMode;
    }
}
