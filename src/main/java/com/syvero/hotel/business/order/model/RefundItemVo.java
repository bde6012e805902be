package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/** One refund of an order, held in RefundDetailData.refundItems; flow lists its steps, newest first. */
public class RefundItemVo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public float totalAmount;
    public String amountTip;
    public boolean finished;
    public List<RefundFlowNodeVo> flow;
}
