package com.syvero.order.merchantorder.model;

/** The calls of the merchant order API; each constant's name is the name of its call. */
public enum EnumOrderRequestType {
    getorderlist,
    getorderdetail,
    confirmorder,
    getorderrejectionreasonoptions,
    getordersettlementprogress
}
