package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * One order of the hotel (syvero) order lists and of the home page's "my orders" block
 * (HomeSearchOrderModel.orders, DomesticOrderListFragment, MayiOrderListFragment), as served in
 * the order list response.
 */
public class NewOrderModel implements Serializable {

    static final long serialVersionUID = 1L;

    private long orderId;
    /** EnumOrderOperationFlag value: what the order's row offers next (pay, comment, see comment...). */
    private int operationFlag;
    private String unitName;
    private String checkInDate;
    private String checkOutDate;
    private String orderStatusName;

    public long getOrderId() {
        return orderId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOperationFlag(int operationFlag) {
        this.operationFlag = operationFlag;
    }
}
