package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The city list (GetCityList): the mainland and overseas groups, each with its cities by initial
 * and its hot cities, and the list's version.
 */
public class CityListInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public String version;
    public CityGroupVo cityGroup;
    public CityGroupVo cityGroupOverSea;

    public static class CityGroupVo implements Serializable {
        static final long serialVersionUID = 1L;

        public Map<String, List<CityVo>> cities;
        public List<CityVo> hotCities;
    }

    public static class CityVo implements Serializable {
        static final long serialVersionUID = 1L;

        public int cityId;
        public String cityName;
        public String pinYin;
        public boolean hot;
    }
}
