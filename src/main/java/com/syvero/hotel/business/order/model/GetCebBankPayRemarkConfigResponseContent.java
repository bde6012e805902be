/*
 * Response holding one configured remark string for a bank payment option.
 */
package com.syvero.hotel.business.order.model;

public class GetCebBankPayRemarkConfigResponseContent
{
    static final long serialVersionUID = -4645730225784829116L;
    public String cebbankpayremark;
}
