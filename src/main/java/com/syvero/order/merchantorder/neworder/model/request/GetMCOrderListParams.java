package com.syvero.order.merchantorder.neworder.model.request;

import com.syvero.project.network.AbsRequestParams;

/**
 * A page of the merchant order list: the tab (orderType), its filter (orderStatus), the page, the
 * service date of the last order shown, and whether to send the tab counts and stage data.
 */
public class GetMCOrderListParams extends AbsRequestParams {

    static final long serialVersionUID = 1L;

    public int orderType;
    public int orderStatus;
    public int pageIndex;
    public String serviceDate;
    public boolean showCount;
    public boolean stage;
    public boolean showTabs;
}
