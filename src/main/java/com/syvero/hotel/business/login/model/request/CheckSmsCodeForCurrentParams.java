/*
 * Request for verifying the SMS code sent to the currently bound mobile, tagged
 * checksmscaptchaformobilechange; it sends only uid and version, since its nested parameter
 * declares no fields.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 验证原始手机号验证码
 */
public class CheckSmsCodeForCurrentParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 8605606556989023461L;

    public RequestP parameter = new RequestP();
    /**
     * Read once at construction, so a null deviceId at that moment leaves uid null for this
     * object.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.checksmscaptchaformobilechange;
    }

    public static class RequestP {
        static final long serialVersionUID = -3671109393862057802L;

    }
}
