package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.Order;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the order search: the orders in the new form (orders, when tnsSkin is set) or in the
 * older one (list), and the most a comment earns (points and voucher amount).
 */
public class SearchOrderNewResponseContent implements Serializable {
    static final long serialVersionUID = 1L;

    public boolean tnsSkin;
    public List<NewOrderModel> orders;
    public List<Order> list;
    public int CommentIntegrationAmount;
    public int CommentTasteAmount;
}
