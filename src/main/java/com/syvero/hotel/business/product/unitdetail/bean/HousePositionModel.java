/*
 * Serializable result of the house-position call. It holds the house's coordinates, city ids,
 * address and map link, plus groups of landmarks; each group has a name, icon and type, and each
 * landmark has its own coordinates, tips, distance, city and score.
 */
package com.syvero.hotel.business.product.unitdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HousePositionModel implements Serializable {

    public static class HouseGeoPositionModel implements Serializable {

        static final long serialVersionUID = 6998655855204378637L;
        public String groupName;
        public String groupIcon;
        public int groupType;
        public ArrayList<HouseGeoPositionSubModel> geoPositionList;
    }

    public static class HouseGeoPositionSubModel implements Serializable {

        static final long serialVersionUID = 5378694215974725808L;
        public String title;
        public int enumgeopositiontype;
        public String address;
        public ArrayList<String> tips;
        public double longitude;
        public double latitude;
        public String description;
        public int distant;
        public int cityId;
        public String icon;
        public float score;
    }

    static final long serialVersionUID = -4680792847712576169L;
    /**
     * The house coordinates are float here, while the landmark coordinates in
     * HouseGeoPositionSubModel are double.
     */
    public float latitude;
    public float longitude;
    public int cityId;
    public int ctripCityId;
    public String address;
    public String geoCoordSysType;
    public String mapUrl;
    public int cityTerritoryType;
    public ArrayList<HouseGeoPositionModel> unitGeoPositions;// 地标分类
}
