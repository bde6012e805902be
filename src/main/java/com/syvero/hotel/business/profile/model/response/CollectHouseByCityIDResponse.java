/*
 * Reply for one page of favourite houses in a city. getContent returns the page typed as Object,
 * so callers cast it to CollectHouseContent and read the house briefs through getItems.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

/** One page of the favourite houses of a city (getSearchHouseByHouseIdListAndCityId). */
public class CollectHouseByCityIDResponse extends AbsSyveRoResponse {

    public CollectHouseContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public class CollectHouseContent {
        private List<unitBrief> items;

        public List<unitBrief> getItems() {
            return items;
        }
    }
}
