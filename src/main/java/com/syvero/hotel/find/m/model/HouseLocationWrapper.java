package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** A section of the house-and-place list: its title, its rows and the text of its "more" link. */
public class HouseLocationWrapper<T extends BaseHouseLocationModel> implements Serializable {
    static final long serialVersionUID = 3416040900017323818L;

    public String title;
    public String moreText;
    public List<T> items;

    public String getTitle() {
        return title;
    }

    public String getMoreText() {
        return moreText;
    }

    public List<T> getItems() {
        return items;
    }
}
