/*
 * Request for a verification code, tagged GetAuthenticode. The constructor runs init(), fills the
 * inherited code object with the given token and mobile number, and then creates the parameter
 * object.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * 获取验证码 request类
 */
public class UpdateAuthCodeReq extends AbsSyveRoRequestParams implements Serializable {

    static final long serialVersionUID = 1874445734483841918L;

    public AuthenticodeParameter parameter;

    /**
     * A new Code replaces whatever init() left in the code field, so the token and mobile number
     * set here are what gets sent. The type and receiveAddress stay at 0 and null until the caller
     * sets them.
     */
    public UpdateAuthCodeReq(String token, String mobileNum) {
        init();
        code = new Code();
        code.token = token;
        code.value = mobileNum;
        parameter = new AuthenticodeParameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetAuthenticode;
    }


    public static class AuthenticodeParameter implements Serializable {

        static final long serialVersionUID = 1834378952120376404L;


        public int type;// 验证码类型

        public String receiveAddress;

    }
}
