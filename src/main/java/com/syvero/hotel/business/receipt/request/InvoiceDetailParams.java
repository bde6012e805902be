/*
 * Request parameters for getinvoice that carry only a delivery address. It shares its request type
 * with InvoiceCheckForBookingParams.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发票，给客户提示信息，和开票规则，getinvoice，参数类
 *
 */
public class InvoiceDetailParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 3715800848371957506L;
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getinvoice;
    }


    public static class RequestP {
        static final long serialVersionUID = 1978437639609427396L;
        /**
         * Stays null unless the caller sets it.
         */
        public DeliveryAddress delivery;
    }
}
