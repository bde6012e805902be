/*
 * Wraps a single OrderDetail; getOrderDetail returns null until setOrderDetail is called, so
 * callers check before reading it.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * The landlord order detail envelope.
 */
public class OrderDetailItem implements Serializable {
    private OrderDetail orderDetail;

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
}
