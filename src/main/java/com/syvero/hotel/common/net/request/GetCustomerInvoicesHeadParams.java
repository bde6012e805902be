/*
 * Requests a page of customer invoice heads, reported as getCustomerInvoicesHead.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetCustomerInvoicesHeadParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 1379987550053333659L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getCustomerInvoicesHead;
    }

    public class Parameter {

        static final long serialVersionUID = -5495053183814572850L;
        /**
         * Left unchanged, a request asks for page index 0 with a page size of 20.
         */
        public int pageIndex = 0;
        public int pageSize = 20;
    }

    public Parameter parameter = new Parameter();
}
