/*
 * Request for binding a mobile number to an account that came through third-party login. All
 * inputs sit in the nested parameter object, and unlike most request classes beside it, it adds no
 * uid or version field.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class BindMobileParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -5826346349461243961L;

    /**
     * Created eagerly with the object, so callers can fill its fields directly without a null
     * check.
     */
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.BindAccountMobile;
    }

    public static class RequestP {

        static final long serialVersionUID = -4306157073980084690L;

        /**
         * 国际代码
         */
        public String countryCode;
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 用户绑定密码
         */
        public String passWord;
        /**
         * 账号来源类型
         */
        public int sourceCode;
        /**
         * 第三方登录成功后返回的临时token
         */
        public String token;
    }
}
