/*
 * Serializable refund fee breakdown made of a total, its itemised lines and an explanatory text.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

public class RefundChargesDetailVo  implements Serializable{
    static final long serialVersionUID = 6096546774110818312L;
    /**
     * Stored as given; it is not summed from items here.
     */
    public float totalAmount;
    public List<RefundChargesItemVo> items;
    public String introduction;
   
}
