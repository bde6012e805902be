/*
 * Wraps a list of recommended product ids and a forms object of gift, service and ticket lists in
 * a response that exposes them through getContent.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.List;

public class OrderTyingGoodsResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = -2549012502357425535L;

    /**
     * Created along with the response, so getContent returns a non-null content unless this public
     * field is reassigned; as an inner class, each content instance keeps a reference to its
     * enclosing response.
     */
    public OrderTyingGoodsContent content = new OrderTyingGoodsContent();

    @Override
    public Object getContent() {
        return content;
    }


    public class OrderTyingGoodsContent {
        static final long serialVersionUID = -3911481340792318723L;

        private List<Integer> recommendProductIds;
        private OrderTyingGoodsFormsResponse tyingGoodsForms;

        public List<Integer> getRecommendProductIds() {
            return recommendProductIds;
        }

        public void setRecommendProductIds(List<Integer> recommendProductIds) {
            this.recommendProductIds = recommendProductIds;
        }

        public OrderTyingGoodsFormsResponse getTyingGoodsForms() {
            return tyingGoodsForms;
        }
    }
}
