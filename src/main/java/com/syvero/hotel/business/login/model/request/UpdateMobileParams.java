/*
 * Request for changing the bound mobile, tagged updatemobile. Its parameter pairs a flowToken tied
 * to the old number with the new mobile and area code, and uid and version sit beside it.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 更换手机号
 */
public class UpdateMobileParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -682963011624900035L;

    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.deviceId at construction; later changes there are not reflected.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.updatemobile;
    }

    /**
     * Field names here carry a "new" prefix, unlike SmsCodeForNewMobileParams, which sends the
     * same kind of data as mobile and countryCode.
     */
    public static class RequestP {
        static final long serialVersionUID = 3072278539185693539L;
        /**
         * 旧手机绑定flowToken
         */
        public String flowToken;
        /**
         * 新手机号
         */
        public String newMobile;
        /**
         * 手机号区域码
         */
        public String newCountryCode;


    }
}
