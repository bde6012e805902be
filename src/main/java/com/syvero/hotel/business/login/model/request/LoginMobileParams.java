/*
 * Request for the dynamic-code login, tagged CodeLogin. Its nested parameter holds only country
 * code, mobile and business type, next to the device uid and fixed version string.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 动态码登录
 */

public class LoginMobileParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 3940610404261770997L;

    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.deviceId at construction; later changes there are not reflected.
     */
    public String uid = SyveRoApplication.deviceId;
    public String version = "android_214";

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CodeLogin;
    }

    /**
     * bizCode is a primitive int and reads as 0 when not set, so a caller must assign it whenever
     * a nonzero business type is meant.
     */
    public static class RequestP {
        static final long serialVersionUID = -3993739322072492297L;

        /**
         * 国家代码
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
