/*
 * Request for sending an SMS verification code, tagged SendSMSCode; mobile, country code and
 * business type sit directly on the object, with no nested parameter, uid or version.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发送短信验证码
 */
public class SendSMSCodeParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 3574482844414906454L;

    public String mobile;
    public String countryCode;
    public int bizCode = 0;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SendSMSCode;
    }
}
