package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Asks for the user's saved delivery addresses (of invoices and gifts). */
public class GetCustomerInvoicesParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getCustomerInvoices;
    }
}
