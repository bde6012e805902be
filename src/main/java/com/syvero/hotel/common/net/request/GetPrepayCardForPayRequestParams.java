/*
 * Requests prepay cards for paying an order, reported as GetPrepayCardForPay, and sends the
 * payment mode, order id and order number.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/***
 * 获取储值卡列表
 */
public class GetPrepayCardForPayRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -5638105218231321725L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetPrepayCardForPay;
    }

    /**
     * Static, so unlike the inner class in GetPrepayCard4PayRequestParams it can be built without
     * an outer request instance.
     */
    public static class GetPrepayCardForPayParams {

        static final long serialVersionUID = 2316430800045147085L;
        public int EnumPaymentMode;
        public long orderId;
        public String orderNumber;
    }

    public GetPrepayCardForPayParams parameter = new GetPrepayCardForPayParams();
}
