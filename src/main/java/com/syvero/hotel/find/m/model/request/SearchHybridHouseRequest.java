package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import java.io.Serializable;

/**
 * Searches houses and places by a keyword, a page at a time.
 */
public class SearchHybridHouseRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2907703971520523009L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 944789249870202310L;
        public String condition;
        public int pageIndex;
        public int pageSize;
    }
}
