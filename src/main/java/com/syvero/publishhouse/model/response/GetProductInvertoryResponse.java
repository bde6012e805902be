package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.model.business.ProductInventoryModel;

import java.util.List;

/** The inventory days of a house for a month. */
public class GetProductInvertoryResponse {

    public static class GetProductInvertoryContent {
        public List<ProductInventoryModel> list;
    }
}
