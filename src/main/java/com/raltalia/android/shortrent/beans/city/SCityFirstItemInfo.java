package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One kind of area of a city (districts, metro lines, sights...) in the address lists.
 */
public class SCityFirstItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int categoryType;
    private ArrayList<SCitySecondItemInfo> listDistrictFirstItem;

    public int getCategoryType() {
        return categoryType;
    }

    public ArrayList<SCitySecondItemInfo> getListDistrictFirstItem() {
        return listDistrictFirstItem;
    }
}
