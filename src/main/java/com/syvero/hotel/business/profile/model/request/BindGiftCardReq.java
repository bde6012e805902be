/*
 * Request that binds a gift card by its number and password, tagged BindGiftCard. The constructor
 * runs the base class's init() and then attaches empty content for the caller to fill.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * 绑定礼卡，传入卡号和密码
 */
public class BindGiftCardReq extends AbsSyveRoRequestParams implements Serializable {

    static final long serialVersionUID = -3222836594560850634L;

    public BindGiftCardReqContent parameter;

    /**
     * init() runs before parameter is created, so anything init() sets on the base class is
     * already in place when the caller fills cardNumber and cardPwd.
     */
    public BindGiftCardReq() {
        init();
        parameter = new BindGiftCardReqContent();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.BindGiftCard;
    }


    public static class BindGiftCardReqContent implements Serializable {

        static final long serialVersionUID = -8811780732775056997L;


        public String cardPwd;

        public String cardNumber;
    }
}
