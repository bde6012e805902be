/*
 * Request tagged CheckPrepayCard that checks a prepaid card. The parameter holds the order ID and
 * order number, the card number and password, and the payment mode as an int; each stays at its
 * default until it is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p/>
 * 预付卡的有效性
 */
public class CheckPrepayCardRequestParams extends AbsSyveRoRequestParams {
    public CheckPrepayCardParameter parameter = new CheckPrepayCardParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckPrepayCard;
    }

    public class CheckPrepayCardParameter {
        public long orderID;
        public String orderNumber;
        public String cardNumber;
        public String cardPwd;
        public int enumPaymentMode;
        static final long serialVersionUID = 4595803983425913452L;

    }
    static final long serialVersionUID = 1622076579476001893L;

}
