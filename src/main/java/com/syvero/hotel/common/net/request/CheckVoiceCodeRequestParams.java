/*
 * Request tagged CheckVoiceCode that verifies a voice verification code already sent. It carries
 * the mobile number, the code and a keyValue string, all of which are null until set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p>
 * 验证已发送的语音验证码
 */
public class CheckVoiceCodeRequestParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckVoiceCode;
    }

    public class Params {
        public String mobile;
        public String code;
        public String keyValue;
        static final long serialVersionUID = -3547365363855907060L;

    }
    static final long serialVersionUID = -7399837939713344509L;

}
