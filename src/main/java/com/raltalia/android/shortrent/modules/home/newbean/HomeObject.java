/*
 * Wraps the ordered list of home sections; the list is null until setModelList is called and is
 * returned as the same instance.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeObject implements Serializable{

    private ArrayList<HomeItemInfo> modelList;

    public ArrayList<HomeItemInfo> getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList<HomeItemInfo> modelList) {
        this.modelList = modelList;
    }
}
