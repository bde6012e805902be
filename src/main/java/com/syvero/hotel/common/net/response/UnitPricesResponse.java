package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.UnitPriceModel;
import java.io.Serializable;
import java.util.List;

/**
 * The reply to a price query: the current prices of the houses asked for.
 */
public class UnitPricesResponse extends AbsSyveRoResponse<UnitPricesResponse.UnitPricesContent> {
    static final long serialVersionUID = 3677699540667764021L;

    public UnitPricesContent content;

    @Override
    public UnitPricesContent getContent() {
        return content;
    }

    public static class UnitPricesContent implements Serializable {
        static final long serialVersionUID = 509019769188553686L;
        public List<UnitPriceModel> items;
    }
}
