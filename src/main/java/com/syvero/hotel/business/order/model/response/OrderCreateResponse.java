/*
 * Fits the createorder reply into the AbsSyveRoResponse envelope. The nested content offers only
 * getters, so its values are filled from outside the class.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/** Reply to createorder: the new order's number and its status (EnumOrderStatus value). */
public class OrderCreateResponse extends AbsSyveRoResponse<OrderCreateResponse.OrderCreateContent> {
    static final long serialVersionUID = 1L;

    /**
     * getContent returns this field, which is null until the reply fills it.
     */
    private OrderCreateContent content;

    @Override
    public OrderCreateContent getContent() {
        return content;
    }

    public static class OrderCreateContent {
        private long orderNo;
        private int orderStatus;

        public long getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
