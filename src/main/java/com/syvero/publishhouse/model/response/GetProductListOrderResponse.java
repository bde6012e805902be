package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.model.business.ProductListOrderModel;

import java.util.List;

/** The orders of a house between two dates. */
public class GetProductListOrderResponse {

    public static class GetProductListOrderContent {
        public List<ProductListOrderModel> list;
    }
}
