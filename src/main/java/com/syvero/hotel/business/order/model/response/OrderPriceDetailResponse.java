/*
 * Serializable price breakdown for an order, holding total and payable amounts, a list of item
 * lines, and invoice, service and shipping amounts.
 */
package com.syvero.hotel.business.order.model.response;

import java.io.Serializable;
import java.util.List;

public class OrderPriceDetailResponse implements Serializable {
    static final long serialVersionUID = 3723647372906004772L;
    private float totalAmount;
    /**
     * Stored apart from totalAmount, and no code here subtracts anything to derive it.
     */
    private float needPayAmount;
    private List<OrderPriceDetailItemResponse> items;
    /**
     * These three are public fields with no accessors, read and written directly.
     */
    public float invoiceAmount;
    public float serviceAmount;
    public float shippingAmount;

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(float needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public List<OrderPriceDetailItemResponse> getItems() {
        return items;
    }

    public void setItems(List<OrderPriceDetailItemResponse> items) {
        this.items = items;
    }
}
