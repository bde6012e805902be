/*
 * Requests gift cards usable for paying an order, reported as GetGiftCardForPay, with the payment
 * mode, order id and order number in the nested parameter.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetGiftCard4PayRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -4044277032121126848L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetGiftCardForPay;
    }

    /**
     * Non-static inner class, so an instance needs an outer request object, as the field below
     * provides.
     */
    public class GetGiftCard4PayParameter {

        static final long serialVersionUID = -800501580843552437L;
        public int EnumPaymentMode;
        public long orderId;
        public String orderNumber;
    }

    public GetGiftCard4PayParameter parameter = new GetGiftCard4PayParameter();

}
