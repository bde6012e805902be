/*
 * Request for an image verification code, tagged GetImageVerifyCode; uid, version and bizCode sit
 * directly on the object, with no nested parameter.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 图片验证码
 */
public class ImageCodeParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 1927879190980415588L;

    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";
    /**
     * Explicitly starts at 0, the same value an unset int field would hold.
     */
    public int bizCode = 0;


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetImageVerifyCode;
    }
}
