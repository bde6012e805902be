/*
 * Serializable holder for two city lists that travel together, the hot cities and the valid
 * cities; the getters return the stored lists themselves, and each stays null until it is set.
 */
package com.raltalia.android.shortrent.modules.city.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCityResponse implements Serializable {

    private ArrayList<SubCityBean> listHotCity;
    private ArrayList<SubCityBean> listValidCity;

    public ArrayList<SubCityBean> getListHotCity() {
        return listHotCity;
    }

    public void setListHotCity(ArrayList<SubCityBean> listHotCity) {
        this.listHotCity = listHotCity;
    }

    public ArrayList<SubCityBean> getListValidCity() {
        return listValidCity;
    }

    public void setListValidCity(ArrayList<SubCityBean> listValidCity) {
        this.listValidCity = listValidCity;
    }
}
