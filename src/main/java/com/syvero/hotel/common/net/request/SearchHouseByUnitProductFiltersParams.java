/*
 * Checks whether houses exist for a city under a list of unit product filters, with a flag for
 * whether the search comes from the home page. Callers fill the eagerly created parameter, and
 * getEnumType reports searchhousebyunitproductfilters.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.product.model.UnitProductFilterModel;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <p>
 * 检测房屋是否存在
 * </p>
 * 
 */
public class SearchHouseByUnitProductFiltersParams extends AbsSyveRoRequestParams {

    public class Params implements Serializable {
        public int cityId;

        /**
         * Starts null and must be assigned as a whole list; cityId starts at 0 and fromHomePage at
         * false.
         */
        public List<UnitProductFilterModel> unitProductFilters;

        public boolean fromHomePage;
        static final long serialVersionUID = 7227864293503586942L;
    }

    public Params parameter = new Params();

    static final long serialVersionUID = 2904620108694956236L;

    public SearchHouseByUnitProductFiltersParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.searchhousebyunitproductfilters;
    }

}
