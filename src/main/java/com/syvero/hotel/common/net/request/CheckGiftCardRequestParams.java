/*
 * Request tagged CheckGiftcard that checks a discount card against an order. The caller sets the
 * card number and password, the order's ID and number, a code, a list of other card numbers, the
 * payment mode as an int, and whether payment is made to the hotel.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * <p/>
 * 验证折扣券有效性
 */
public class CheckGiftCardRequestParams extends AbsSyveRoRequestParams {
    public CheckGiftCardParameter parameter = new CheckGiftCardParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckGiftcard;
    }

    public class CheckGiftCardParameter {
        public String orderNumber;
        public String cardNumber;
        public String cardPwd;
        public boolean isPayToHotel;
        public long orderID;
        public String code;
        public List<String> otherCards;
        public int EnumPaymentMode;
        static final long serialVersionUID = -2317594534804712988L;

    }
    static final long serialVersionUID = -3386981867534628618L;

}
