/*
 * Requests a validation code for a mobile number under a numeric validateMode; getEnumType reports
 * SendValidateCode.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class SendValidateCodeRequestParams extends AbsSyveRoRequestParams {
    public class SendValidateCodeParameter {
        /**
         * 验证模式
         */
        public int validateMode;
        /**
         * 手机号
         */
        public String mobile;
        static final long serialVersionUID = 8777298717493490385L;
    }

    /**
     * validateMode defaults to 0 and mobile to null until they are set.
     */
    public SendValidateCodeParameter parameter = new SendValidateCodeParameter();

    static final long serialVersionUID = -966891466967880965L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SendValidateCode;
    }
}
