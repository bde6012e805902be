/*
 * Request for sending a code to a new mobile number, tagged applysmscaptchafornewmobile; the new
 * mobile and its area code go in the nested parameter, with uid and version beside it.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发送新手机号验证码
 */
public class SmsCodeForNewMobileParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -3613683202944915946L;

    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.deviceId at construction.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.applysmscaptchafornewmobile;
    }

    /**
     * The same pair appears in UpdateMobileParams under the names newMobile and newCountryCode.
     */
    public static class RequestP {
        static final long serialVersionUID = 5934018464969503311L;
        /**
         * 新手机号
         */
        public String mobile;
        /**
         * 手机号区域码
         */
        public String countryCode;

    }
}
