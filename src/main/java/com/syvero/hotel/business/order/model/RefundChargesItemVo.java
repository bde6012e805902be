/*
 * One serializable line of a refund fee breakdown, with a title, an explanation and an amount.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class RefundChargesItemVo  implements Serializable{
    static final long serialVersionUID = -3435366026740761051L;
    public String title;
    public String introduction;
    public float amount;
}
