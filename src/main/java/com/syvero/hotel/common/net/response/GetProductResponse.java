package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.HouseCancelRulesModel;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.ProductModel;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to GetProducts: a house's bookable products for the dates, with the rules that apply
 * to them (stay length, cancelling) and the promotions.
 */
public class GetProductResponse extends AbsSyveRoResponse<GetProductResponse.GetProductResponseContent> {
    static final long serialVersionUID = 3820535572609495758L;

    public GetProductResponseContent content;

    @Override
    public GetProductResponseContent getContent() {
        return content;
    }

    public static class GetProductResponseContent implements Serializable {
        static final long serialVersionUID = 4260538785678667510L;
        public List<ProductModel> products;
        public HyperLinkViewMode productConsecutiveRule;
        public List<HyperLinkViewMode> promotionLinks;
        public List<HouseCancelRulesModel> cancelRules;
        public List<HouseCancelTextModel> cancelTexts;
    }
}
