/*
 * The content has the same fields as GetProductListAndInventoryContent except the inventory days
 * and isShowWeedendPrice, and names its products list instead of productList.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProductListModel;

import java.util.List;

/** The products of a house with its prices (weekday and weekend) and currency. */
public class GetProductListResponse {

    public static class GetProductListContent {
        public String weekdayName;
        public String weekendName;
        /**
         * A long, the same type as the unitId that SetProductPriceRequestParams sends back.
         */
        public long unitId;
        public boolean isShow;
        public String basePrice;
        public String weekendPrice;
        public String currencySymbol;
        public String currencyCode;
        public int count;
        public List<ProductListModel> list;
        public AdjustPriceIntelliModel intelliAdjustPrice;
    }
}
