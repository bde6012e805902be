/*
 * Request parameters for the getinvoice call made at booking time. The fields identify the unit,
 * product and activity, plus a tied-sale flag.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发票，是否开票以及调用发票信息接口，getinvoice，参数类
 *
 */
public class InvoiceCheckForBookingParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 1259128135876813682L;
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        // InvoiceDetailParams returns the same request type and differs only in its body fields.
        return EnumRequestType.getinvoice;
    }


    public static class RequestP {
        static final long serialVersionUID = 6937153145162603857L;
        public boolean tiedSale;
        public long unitId;
        public String activityInfo;
        public int productId;

    }
}
