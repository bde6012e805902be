/*
 * Carries a total count and the order array that Gson reads from the JSON key receiveOrderArray.
 */
package com.raltalia.landlord.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiveOrderListResponse {
    private int total;//总共可接的订单数目
    /**
     * Starts as an empty array rather than null, so getOrders stays non-null until something
     * assigns null.
     */
    @Expose
    @SerializedName("receiveOrderArray")
    private ReceiveOrderDetail[] orders = new ReceiveOrderDetail[0];//获取的接单信息

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ReceiveOrderDetail[] getOrders() {
        return orders;
    }

    public void setOrders(ReceiveOrderDetail[] orders) {
        this.orders = orders;
    }
}
