/*
 * Response holding a SearchUnitFilterGroup in the public content field, returned by the typed
 * getContent; the class also declares Serializable itself, so the serialVersionUID below fixes its
 * serialized identity.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;

import java.io.Serializable;

/**
 * 获取返回的城市下的商圈|房源特色|房型名
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GeoFilterResponse extends AbsSyveRoResponse<SearchUnitFilterGroup> implements Serializable {
    static final long serialVersionUID = 444268022184243731L;
    public SearchUnitFilterGroup content;

    @Override
    public SearchUnitFilterGroup getContent() {
        return content;
    }
}
