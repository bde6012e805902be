/*
 * Request parameters for deleteinvoicetitle. The nested object carries only the ID of the title to
 * remove.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发票，删除发票抬头，deleteinvoicetitle，参数类
 *
 */

public class DeleteInvoiceTitleParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 3827482271111245047L;
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.deleteinvoicetitle;
    }

    public static class RequestP {
        static final long serialVersionUID = -8421373956382001642L;

        /**
         * Stays null unless the caller sets it before the request is sent.
         */
        public String invoiceTitleId;
    }
}
