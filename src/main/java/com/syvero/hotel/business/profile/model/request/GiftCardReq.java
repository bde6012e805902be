/*
 * Request for the user's gift cards, tagged GetGiftCard. The constructor calls the base init() and
 * then creates content holding a single valid flag.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GiftCardReq extends AbsSyveRoRequestParams implements Serializable {

    static final long serialVersionUID = -7775622223153547835L;

    public GiftCardReqContent parameter;

    public GiftCardReq() {
        init();
        parameter = new GiftCardReqContent();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetGiftCard;
    }


    public static class GiftCardReqContent implements Serializable {

        static final long serialVersionUID = 5335330003093382986L;


        /**
         * Defaults to false when left unset.
         */
        public boolean valid;


    }
}
