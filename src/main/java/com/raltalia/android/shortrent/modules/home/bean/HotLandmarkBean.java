/*
 * Serializable holder that pairs a city id with its list of RecommendItem entries; it only stores
 * and returns the values it is given, and the list getter returns the stored list itself.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门地标
 *
 */
public class HotLandmarkBean extends BaseInfo implements Serializable {

    private int cityId;

    private ArrayList<RecommendItem> listLandmark;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public ArrayList<RecommendItem> getListLandmark() {
        return listLandmark;
    }

    public void setListLandmark(ArrayList<RecommendItem> listLandmark) {
        this.listLandmark = listLandmark;
    }

}
