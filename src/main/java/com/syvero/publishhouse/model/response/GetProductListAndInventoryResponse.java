/*
 * All data sits in the nested content: the products, the inventory days, the weekday and weekend
 * price labels and values, the currency and the smart adjustment.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListModel;

import java.util.List;

/** The products of a house and its inventory days in one reply. */
public class GetProductListAndInventoryResponse {

    public static class GetProductListAndInventoryContent {
        public List<ProductInventoryModel> inventoryList;
        public boolean isShowWeedendPrice;
        public List<ProductListModel> productList;
        public long unitId;
        public String weekdayName;
        public String weekendName;
        public boolean isShow;
        /**
         * The prices stay strings as sent, beside currencySymbol and currencyCode.
         */
        public String basePrice;
        public String weekendPrice;
        public String currencySymbol;
        public String currencyCode;
        public int count;
        public AdjustPriceIntelliModel intelliAdjustPrice;
    }
}
