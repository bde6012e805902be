package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** One step of a refund, held in RefundItemVo.flow; titleColor is a colour string such as #ff6600. */
public class RefundFlowNodeVo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public String titleColor;
    public String introduction;
    public String serviceHotline;
    public String serviceHotlineDescription;
    public String dateTime;
}
