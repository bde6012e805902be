package com.syvero.publishhouse.model.request;

import java.util.List;

/**
 * A price change of a house's days (unit, month, price and the dates); sent again with
 * isForceUpdate set when the host confirms a change that the server first refused.
 */
public class SetProductPriceRequestParams {
    public Parameter parameter = new Parameter();

    public static class Parameter {
        public long unitId;
        public int month;
        public String price;
        public List<String> dates;
        public boolean isForceUpdate;
    }
}
