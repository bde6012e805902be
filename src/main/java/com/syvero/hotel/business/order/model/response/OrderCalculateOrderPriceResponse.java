/*
 * Response to the price-calculation call, whose content holds a price detail and a promotion, both
 * filled through setters.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/**
 * 计算订单报价
 */
public class OrderCalculateOrderPriceResponse extends AbsSyveRoResponse {
    static final long serialVersionUID = -4582447434744340845L;

    /**
     * Created with the response and never reassigned in this class, and its two fields start null.
     */
    OrderCalculateOrderPriceContent content = new OrderCalculateOrderPriceContent();

    /**
     * Returns the inner content typed as Object, so callers cast it to
     * OrderCalculateOrderPriceContent to reach its getters.
     */
    @Override
    public Object getContent() {
        return content;
    }

    public class OrderCalculateOrderPriceContent {
        static final long serialVersionUID = -380441274659999877L;
        private OrderPriceDetailResponse priceDetail;
        private OrderPromotionResponse promotion;

        public OrderPriceDetailResponse getPriceDetail() {
            return priceDetail;
        }

        public void setPriceDetail(OrderPriceDetailResponse priceDetail) {
            this.priceDetail = priceDetail;
        }

        public OrderPromotionResponse getPromotion() {
            return promotion;
        }

        public void setPromotion(OrderPromotionResponse promotion) {
            this.promotion = promotion;
        }
    }

}
