/*
 * Request for one gift card's details, tagged GetGiftCardDetail. It calls the base init() and then
 * creates content holding only the card id.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * 礼卡详情 传入礼卡id
 */
public class GiftCardDetailReq extends AbsSyveRoRequestParams implements Serializable {

    static final long serialVersionUID = -8999083967976277830L;

    public GiftCardDetailReqContent parameter;

    public GiftCardDetailReq() {
        init();
        parameter = new GiftCardDetailReqContent();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetGiftCardDetail;
    }


    public static class GiftCardDetailReqContent implements Serializable {

        static final long serialVersionUID = -8537073047803126798L;

        /**
         * Defaults to 0 when the caller does not set it.
         */
        public int id;


    }
}
