package com.syvero.hotel.business.pay.model;

/** The parameters of the PayTogether request: the order, the chosen pay method and its instalments. */
public class PayParam {
    public String orderNo;
    public int EnumPaymentType;
    public String payTypeName;
    public int totalStages;
}
