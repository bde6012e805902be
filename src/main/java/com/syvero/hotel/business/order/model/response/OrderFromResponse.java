/*
 * Response for the order form page. Its content object groups product info, price detail,
 * promotion, booking rule, house info and insurance, each a separate model set through its own
 * setter. getContent hands that object back as Object, so readers cast it to OrderFromContent.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class OrderFromResponse extends AbsSyveRoResponse {
    static final long serialVersionUID = 2413977523769833661L;
    /**
     * Package-private and built with the response, so it is non-null unless same-package code
     * replaces it, and every field inside starts null.
     */
    OrderFromContent content = new OrderFromContent();
    /**
     * 下单页面
     */
    public class OrderFromContent {
        static final long serialVersionUID = -1703024437250631335L;
        /**
         * The six fields are independent, so setting one neither fills nor checks the others.
         */
        private OrderProductInfoResponse productInfo;
        private OrderPriceDetailResponse priceDetail;
        private OrderPromotionResponse promotion;
        private OrderBookingRuleResponse bookingRule;
        private OrderHouseInfoResponse houseInfo;
        private OrderInsuranceResponse insurance;

        public OrderBookingRuleResponse getBookingRule() {
            return bookingRule;
        }

        public void setBookingRule(OrderBookingRuleResponse bookingRule) {
            this.bookingRule = bookingRule;
        }

        public OrderHouseInfoResponse getHouseInfo() {
            return houseInfo;
        }

        public void setHouseInfo(OrderHouseInfoResponse houseInfo) {
            this.houseInfo = houseInfo;
        }

        public OrderInsuranceResponse getInsurance() {
            return insurance;
        }

        public void setInsurance(OrderInsuranceResponse insurance) {
            this.insurance = insurance;
        }

        public OrderPriceDetailResponse getPriceDetail() {
            return priceDetail;
        }

        public void setPriceDetail(OrderPriceDetailResponse priceDetail) {
            this.priceDetail = priceDetail;
        }

        public OrderProductInfoResponse getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(OrderProductInfoResponse productInfo) {
            this.productInfo = productInfo;
        }

        public OrderPromotionResponse getPromotion() {
            return promotion;
        }

        public void setPromotion(OrderPromotionResponse promotion) {
            this.promotion = promotion;
        }
    }

    /**
     * Returns the same content instance on every call, so changes made through its setters are
     * seen by every later caller.
     */
    @Override
    public Object getContent() {
        return content;
    }

}
