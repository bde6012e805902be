/*
 * Reply that holds a list of cities of favourite houses. getContent returns the raw list typed as
 * Object, so callers cast it to a List of CollectCityContent.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.List;

/** The cities of the user's favourite houses (getSearchHouseCity), each with its houses' ids. */
public class CollectCityResponse extends AbsSyveRoResponse {

    public List<CollectCityContent> content;

    @Override
    public Object getContent() {
        return content;
    }

    /**
     * Pairs a city's id and name with the ids of the kept houses in that city. The fields are set
     * once in the constructor and afterwards only read through the getters.
     */
    public class CollectCityContent {
        private long cityId;
        private String cityName;
        private List<Long> houseIdList;

        public CollectCityContent(long cityId, String cityName, List<Long> houseIdList) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.houseIdList = houseIdList;
        }

        public long getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public List<Long> getHouseIdList() {
            return houseIdList;
        }
    }
}
