package com.syvero.order.merchantorder.neworder.model.response;

import java.io.Serializable;
import java.util.List;

/** The host's income from an order: the total and the lines it is made of. */
public class OrderCommissionModel implements Serializable {

    static final long serialVersionUID = 1L;

    public OrderCommonItemTextModel income;
    public List<OrderCommonItemTextModel> incomeInfos;
}
