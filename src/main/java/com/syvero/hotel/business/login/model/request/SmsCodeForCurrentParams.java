/*
 * Request for sending a code to the currently bound mobile, tagged
 * applysmscaptchaforcurrentmobile; it carries only uid and version because its nested parameter
 * declares no fields.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 原始手机号发送验证码
 */
public class SmsCodeForCurrentParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -4195291456042147631L;

    public RequestP parameter = new RequestP();
    /**
     * Taken from the application-wide deviceId when the object is built.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.applysmscaptchaforcurrentmobile;
    }

    public static class RequestP {
        static final long serialVersionUID = 5997356500851935504L;

    }
}
