package com.syvero.order.merchantorder.model.request;

import com.syvero.project.network.AbsRequestParams;

/** A page of the (older) merchant order list, of the orders of one status (see EnumMOrderStatus). */
public class GetOrderListParams extends AbsRequestParams {

    static final long serialVersionUID = 1L;

    public int pageIndex;
    public int pageSize;
    public int enumSearchOrderType;
    /** The words of the order search (OrderSearchActivity). */
    public String keyword;
}
