package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/** The refund detail of an order: a summary, the total refunded and each refund with its steps. */
public class RefundDetailData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String introduction;
    public float totalAmount;
    public List<RefundItemVo> refundItems;
}
