package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for a page (pageIndex from 0, pageSize rows) of the movements of the user's cash account.
 */
public class GetCustomerAccountParams extends AbsSyveRoRequestParams {

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCustomerAccount;
    }

    public static class RequestP {
        public int pageIndex;
        public int pageSize;
    }
}
