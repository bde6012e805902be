package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The areas of a city for the address lists, by kind.
 */
public class SCityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<SCityFirstItemInfo> listLmcItem;

    public ArrayList<SCityFirstItemInfo> getListLmcItem() {
        return listLmcItem;
    }
}
