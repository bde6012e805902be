package com.syvero.hotel.common.net.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchUnitFullParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2402473104493037884L;

    /** The body of a full house search: the page, whether the filters come back, the conditions. */
    public static class SearchUnitFullParameter implements java.io.Serializable {
        static final long serialVersionUID = 1L;

        public int pageIndex;
        public int pageSize;
        public boolean returnGeoConditions;
        public boolean returnFilterConditions;
        public java.util.List<com.syvero.hotel.business.product.search.model.SearchUnitSelection> conditions;
        /** the villa theme whose villas are searched (SearchVillaByVillaChannelTheme) */
        public int themeId;
    }
}
