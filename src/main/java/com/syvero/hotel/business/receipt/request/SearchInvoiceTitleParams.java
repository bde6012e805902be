/*
 * Request parameters for searchinvoicetitle: a page index, a page size and an invoice-type filter.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发票，查询发票抬头，searchinvoicetitle，参数类
 *
 */
public class SearchInvoiceTitleParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = -7962419205761377446L;
    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.searchinvoicetitle;
    }


    public static class RequestP {
        static final long serialVersionUID = 7289818173848167632L;
        public int pageIndex;//查询页码
        public int pageSize;//每页数据量
        /**
         * InvoiceTitleListModel defines 0 for all types, 1 for normal and 2 for special.
         */
        public int invoiceType;//发票类型

    }
}
